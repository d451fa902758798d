// Stand-in for ZBLibrary: zuo.biao.library.ui.AlertDialog (a title, a message, 确定 and optionally 取消;
// the choice goes to the listener with the request code). Views are built in code.
package zuo.biao.library.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends Dialog implements View.OnClickListener {

    public interface OnDialogButtonClickListener {
        void onDialogButtonClick(int requestCode, boolean isPositive);
    }

    private final String title;
    private final String message;
    private final boolean showNegativeButton;
    private final int requestCode;
    private final OnDialogButtonClickListener listener;

    private Button btnPositive;
    private Button btnNegative;

    public AlertDialog(Activity context, String title, String message, boolean showNegativeButton,
                       int requestCode, OnDialogButtonClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.showNegativeButton = showNegativeButton;
        this.requestCode = requestCode;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(tvTitle);

        TextView tvMessage = new TextView(getContext());
        tvMessage.setText(message);
        tvMessage.setPadding(0, pad, 0, pad);
        root.addView(tvMessage);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNegative = new Button(getContext());
        btnNegative.setText("取消");
        btnNegative.setOnClickListener(this);
        btnNegative.setVisibility(showNegativeButton ? View.VISIBLE : View.GONE);
        buttons.addView(btnNegative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        btnPositive = new Button(getContext());
        btnPositive.setText("确定");
        btnPositive.setOnClickListener(this);
        buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onDialogButtonClick(requestCode, v == btnPositive);
        }
    }
}
