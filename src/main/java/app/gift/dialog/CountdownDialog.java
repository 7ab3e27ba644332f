/*
 * Shows a dialog that cannot be cancelled, whose text view holds a localized string with "60"
 * substituted and then styled in purple at 1.3 times normal size. Only the close view dismisses
 * it. A static helper builds and shows a fresh instance on each call. The count field decides in
 * onCreate whether setupDecorations runs.
 */
package app.gift.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.other.AudioBar;
import com.chat.mask.kantik.other.BasicCustomView;
import com.chat.mask.kantik.other.BezierThree;

public class CountdownDialog extends Dialog {
    /**
     * Starts at 1. onCreate runs setupDecorations only when this equals 789, so a caller must set
     * it before the first show for that branch to run.
     */
    public int count;

    public CountdownDialog(Context context) {
        super(context, R.style.gt);
        this.count = 1;
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    public static void showDialog(Context context) {
        CountdownDialog dialog = new CountdownDialog(context);
        dialog.show();
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Sets count to 68 and builds three views that are never attached to this dialog's layout, so
     * nothing they do appears on screen.
     */
    public final void setupDecorations()
    {
        setCount(68);
        AudioBar audioBar = new AudioBar(getContext());
        audioBar.setAlpha(0.4F);

        new BasicCustomView(getContext()).setOnClickListener(v -> {});
        BezierThree bezierThree = new BezierThree(getContext());
        bezierThree.setMode(false);
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl);
        TextView mTextView = findViewById(R.id.a6e);

        String string = getContext().getResources().getString(R.string.gy, "60");
        String targetText = "60";
        // The span calls depend on the formatted text containing "60"; for example, in "Get 60
        // now" index is 4 and both spans cover 4 to 6. If the text lacks it, indexOf gives -1.
        int index = string.indexOf(targetText);

        SpannableString spannableString = new SpannableString(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#7323F2"));
        // The exclusive-inclusive flag matters only if text is later inserted at the span's end;
        // here the text is set once.
        spannableString.setSpan(colorSpan, index, index + targetText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

        spannableString.setSpan(sizeSpan, index, index + targetText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTextView.setText(spannableString);

        findViewById(R.id.h3).setOnClickListener(v -> {
            onCloseClicked(v);
        });
        // With both cancel paths turned off, the back key and outside taps do nothing, so the
        // close view is the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (getCount() == 789) {
            setupDecorations();
        }
    }
}
