/*
 * Shows a fixed row of language labels, highlights the one that matches the cached user region,
 * and reports taps to a FilterListener. initViews fills the labels, marks the starting selection
 * through getLanguageName and updateSelection, and wires every label to onRegionClicked. A tap
 * from a non-VIP user only triggers onVipRequired; otherwise the label is selected and its text is
 * turned back into a code by toLanguageCode. setFilter must be called before any tap, because the
 * listener is used without a null check.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.ColorRes;
import app.core.IdRes;
import app.core.LayoutRes;
import app.call.UserDataCache;

import java.util.ArrayList;
import java.util.List;

public class KantHomeSelectRegionView extends RelativeLayout {

    public List<TextView> regionViews = new ArrayList<>();
    public FilterListener filterListener;

    public KantHomeSelectRegionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KantHomeSelectRegionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_home_select_region, this, true);
        initViews();
    }

    private void onRegionClicked(View v) {
        // The VIP check comes first, so taps from non-VIP users never change the highlighted
        // label.
        if (!UserDataCache.getInstance().getUserInfo().getVipMember()) {
            filterListener.onVipRequired();
            return;
        }
        TextView selectRegionView = (TextView) v;
        // The label text is both the selection key and the input to toLanguageCode, so the labels
        // and the strings in both switches must match exactly.
        String region = (String) selectRegionView.getText();
        updateSelection(region);
        filterListener.onLanguageSelected(toLanguageCode(region));
    }
    public final String getLanguageName(String code) {
        // Any code containing "id" is matched before the switch. It shows as Malaysia when the
        // cached country is "MYS" and as Indonesia otherwise; a null code would throw here.
        if (code.contains("id")) {
            if (TextUtils.equals(UserDataCache.getInstance().getCountryInfo().getCountry(), "MYS")) {
                return "Malaysia";
            } else
                return "Indonesia";
        }
        switch (code) {
            case "ar":
                return "العربية";
            case "in":
                return "हिंदी";
            case "es":
                return "Español";
            case "pt":
                return "Português";
            case "tr":
                return "Türkçe";
            case "th":
                return "ไทย";
            // Unlisted codes show English.
            default:
                return "English";
        }
    }
    public final String toLanguageCode(String language) {
        switch (language) {
            case "العربية":
                return "ar";
            case "हिंदी":
                return "in";
            case "Español":
                return "es";
            case "Português":
                return "pt";
            case "Türkçe":
                return "tr";
            case "ไทย":
                return "th";
            // Malaysia and Indonesia both send the same "id" code, and English or any unknown text
            // sends "all".
            case "Malaysia":
                return "id";
            case "Indonesia":
                return "id";

            default:
                return "all";
        }
    }

    public final void initViews() {
        TextView hiTextView = findViewById(IdRes.tv_hindi);
        hiTextView.setText("हिंदी");
        TextView arTextView = findViewById(IdRes.tv_arabic);
        arTextView.setText("العربية");
        TextView myTextView = findViewById(IdRes.tv_malaysia);
        myTextView.setText("Malaysia");
        TextView thTextView = findViewById(IdRes.tv_thai);
        thTextView.setText("ไทย");
        TextView idTextView = findViewById(IdRes.tv_indonesia);
        idTextView.setText("Indonesia");

        TextView  enTextView = findViewById(IdRes.tv_english);
        enTextView.setText("English");
        TextView  esTextView = findViewById(IdRes.tv_spanish);
        esTextView.setText("Español");
        TextView  ptTextView = findViewById(IdRes.tv_portuguese);
        ptTextView.setText("Português");
        TextView  trTextView = findViewById(IdRes.tv_turkish);
        trTextView.setText("Türkçe");

        regionViews.add(arTextView);
        regionViews.add(hiTextView);
        regionViews.add(idTextView);
        regionViews.add(myTextView);
        regionViews.add(thTextView);
        regionViews.add(trTextView);
        regionViews.add(esTextView);
        regionViews.add(ptTextView);
        regionViews.add(enTextView);

        // A cached region "pt" highlights the Português label; an unmatched region highlights
        // English.
        String language = getLanguageName(UserDataCache.getInstance().getCountryInfo().getRegion());
        updateSelection(language);
        for (TextView region : regionViews) {
            region.setOnClickListener(this::onRegionClicked);
        }
    }

    public final void updateSelection(String region) {
        for (TextView textView : regionViews) {
            // The selected label is disabled, so tapping it again fires no click, and every other
            // label is re-enabled. If no label matches, all stay enabled and plain.
            textView.setEnabled(!TextUtils.equals(textView.getText().toString(), region));
            //set select bold
            textView.setTypeface(TextUtils.equals(textView.getText().toString(), region) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textView.setTextColor(getResources().getColor(TextUtils.equals(textView.getText().toString(), region) ? ColorRes.text_selected : ColorRes.text_normal));
        }
    }

    public void setFilter(FilterListener listener) {
        filterListener = listener;
    }

    public interface FilterListener {

        void onVipRequired();

        void onLanguageSelected(String lang);
    }
}
