/*
 * Shows a dialog that cannot be cancelled and has two exits: close just dismisses it, while the
 * diamond button dismisses it and then launches the diamond center screen through a static call
 * that takes no context.
 */
package app.gift.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabmine.KantDiamondCenterAct;

public class VipPurchaseHelper extends Dialog {

    public VipPurchaseHelper(Context context) {
        super(context, R.style.gt);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Dismisses before launching, so this dialog is already closing when the next screen opens.
     */
    private void onDiamondClicked(View v) {
        dismiss();
        KantDiamondCenterAct.launch();
    }

    public static void showDialog(Context context) {
        VipPurchaseHelper dialog = new VipPurchaseHelper(context);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fq);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.gq).setOnClickListener(v -> {
            onCloseClicked(v);
        });
        findViewById(R.id.h8).setOnClickListener(v -> {
            onDiamondClicked(v);
        });
    }
}
