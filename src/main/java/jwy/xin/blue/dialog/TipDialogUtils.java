package jwy.xin.blue.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * One-button tip dialogs.
 */
public class TipDialogUtils {

    /**
     * Shows title and message with one button; the button closes the dialog and runs the listener.
     * Back or a touch outside just closes it.
     */
    public static void retry(Activity activity, String title, String message, String buttonText, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
