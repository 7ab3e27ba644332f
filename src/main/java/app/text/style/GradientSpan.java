/*
 * A text span that paints characters with a vertical gradient from startColor to endColor.
 */
package app.text.style;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class GradientSpan extends CharacterStyle implements UpdateAppearance {
    public int startColor;
    public int endColor;

    public GradientSpan(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Ascent is negative, so this is the full ascent-to-descent height. REPEAT tiles the
        // gradient beyond that band instead of holding the end colors.
        float h = paint.descent() - paint.ascent();
        paint.setShader(new LinearGradient(0, 0, 0, h, startColor, endColor, Shader.TileMode.REPEAT));
    }

}
