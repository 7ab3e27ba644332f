/*
 * Shows a non-cancelable feedback dialog with three underlined options and a close button. Each
 * option builds a feedback record from a fixed first value and a type, posts it on the
 * "kt_message_qa_click" event channel with a 200 ms delay, and then finishes the host activity.
 * The close button only dismisses. The views and listeners are set up in onCreate, which runs when
 * show() first displays the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.message.KantFeedBackInfoData;

import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;

public class FeedbackDialog extends Dialog {
    public Activity activity;
    /**
     * These are the types passed as the second value of the feedback record. They are public
     * static and not final, so any code can change them before a click reads them.
     */
    public static int typeA = 0;
    public static int typeB = 1;
    public static int typeC = -1;


    /**
     * The post is delayed by 200 ms while finish() runs at once, so observers receive the record
     * after the activity has started finishing. The method uses its activity parameter rather than
     * the field, so it needs no dialog instance.
     */
    public static void sendFeedback(Activity activity, int typeA, int type) {
        KantFeedBackInfoData kantFeedBackInfoData = new KantFeedBackInfoData(typeA, type);
        LiveEventBus.get("kt_message_qa_click",
                KantFeedBackInfoData.class).postDelay(kantFeedBackInfoData, 200);
        activity.finish();
    }

    public FeedbackDialog(Activity activity) {
        super(activity, StringIds.dialogDefault);
        this.activity = activity;
    }


    public static void show(Activity activity) {
        new FeedbackDialog(activity).show();
    }

    /**
     * Options one and two both send first value 4 and differ only by type (typeA, typeB). Option
     * three sends 2 with typeC.
     */
    private void onOptionOneClick(View v) {
        sendFeedback(activity, 4, typeA);

    }

    private void onOptionTwoClick(View v) {
        sendFeedback(activity, 4, typeB);
    }

    private void onOptionThreeClick(View v) {
        sendFeedback(activity, 2, typeC);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Wraps the whole current text in one underline span; an empty text gets a span from 0 to 0.
     * This must run after setContentView so that the views exist.
     */
    public void underlineText(TextView view) {
        String content = view.getText().toString();
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new UnderlineSpan(), 0, content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.dialogFeedback);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(IdRes.optionOne).setOnClickListener(v ->onOptionOneClick(v));

        findViewById(IdRes.optionTwo).setOnClickListener(v ->onOptionTwoClick(v));

        findViewById(IdRes.optionThree).setOnClickListener(v ->onOptionThreeClick(v));

        findViewById(IdRes.closeButton).setOnClickListener(v ->onCloseClick(v));
        underlineText((TextView) findViewById(IdRes.optionOneText));
        underlineText((TextView) findViewById(IdRes.optionTwoText));
        underlineText((TextView) findViewById(IdRes.optionThreeText));
    }
}
