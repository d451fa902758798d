/*
 * Builds a small confirm dialog entirely in code. builder() creates the views and the Dialog, and
 * every other method works on those fields, so builder() must be called first. Each setter fills
 * one part, makes it visible and returns this for chaining. A button tap first runs the given
 * listener and then dismisses the dialog.
 */
package jwy.xin.view;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jwy.xin.R;

/**
 * Confirm dialog built in steps: builder(), then setGone() to hide every part, then each set...
 * call shows its part, and show(). A button runs its listener (if any) and closes the dialog.
 */
public class MyDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;

    public MyDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call creates new views and a new Dialog, dropping anything set before.
     */
    public MyDialog builder() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // 16dp in pixels, used as the outer padding and as the message's top and bottom space; at
        // density 3.0 it is 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        txtTitle = new TextView(context);
        txtTitle.setId(R.id.shared_dialog_title);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextSize(18);
        layout.addView(txtTitle);

        txtMsg = new TextView(context);
        txtMsg.setId(R.id.shared_dialog_msg);
        txtMsg.setPadding(0, pad, 0, pad);
        layout.addView(txtMsg);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNeg = new Button(context);
        btnNeg.setId(R.id.shared_dialog_negative);
        btnPos = new Button(context);
        btnPos.setId(R.id.shared_dialog_positive);
        // Width 0 with weight 1 splits the row evenly. A GONE button takes no space, so a single
        // visible button spans the whole row.
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Back presses and outside touches do nothing, and only a shown button closes the dialog,
        // so at least one button should be set.
        dialog.setCancelable(false);
        return this;
    }

    /**
     * Hides title, message and both buttons; the setters show again what they fill.
     */
    public MyDialog setGone() {
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        return this;
    }

    public MyDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Clickable spans in the message (e.g. a link to the terms) respond to taps.
     */
    public MyDialog setMsg(CharSequence msg) {
        txtMsg.setText(msg);
        txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public MyDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(btnNeg, text, listener);
    }

    public MyDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(btnPos, text, listener);
    }

    private MyDialog setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // A later call on the same button replaces this handler. The listener runs before dismiss,
        // so it sees the dialog still open.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    /**
     * Before builder() has run, dialog is null and this throws.
     */
    public void show() {
        dialog.show();
    }
}
