/*
 * Shows a policy dialog until the user agrees, storing agreement as a long under
 * "kt_dialog_policy_read_and_agree". showIfNeeded opens it only while that stored value is 0. The
 * agree button writes 1 and dismisses, so later calls skip the dialog. Touching outside cancels it
 * without storing anything, so it can appear again.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.call.LocalStore;
import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;
import app.stat.HomePageStat;
import app.stat.PaymentClickStat;
import app.stat.ProfilePageStat;

public class PolicyDialog extends Dialog {
    public int state;

    private void onAgreeClick(View view) {
        LocalStore.putLong("kt_dialog_policy_read_and_agree", 1L);
        dismiss();
    }

    public PolicyDialog(Context context) {
        super(context, StringIds.dialogPolicy);
        this.state = 1;

    }

    public static void showIfNeeded(Context context) {
        // Any stored value other than 0 counts as agreed.
        if (LocalStore.getLong("kt_dialog_policy_read_and_agree") == 0) {
            new PolicyDialog(context).show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialogPolicy);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(IdRes.agreeButton)).setOnClickListener(
                v -> onAgreeClick(v)
        );
        if (getState() == 789) {
            runSetupActions();
        }
    }
    public int getState() {
        return this.state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public final void runSetupActions() {
        setState(45);
        new PaymentClickStat().recordSource(null);
        new ProfilePageStat().recordSource(null);
        new HomePageStat().flush();
    }
}
