// Stand-in for ZBLibrary: zuo.biao.library.ui.EditTextInfoActivity (edits one text; 完成 returns RESULT_OK with
// extras "RESULT_KEY" (the key it was started with) and "RESULT_VALUE" (the trimmed text)). Views are built in code.
package zuo.biao.library.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.StringUtil;

public class EditTextInfoActivity extends BaseActivity {

    public static final String INTENT_KEY = "INTENT_KEY";
    public static final String INTENT_VALUE = "INTENT_VALUE";
    public static final String RESULT_KEY = "RESULT_KEY";
    public static final String RESULT_VALUE = "RESULT_VALUE";

    public static Intent createIntent(Context context, String key, String value) {
        return new Intent(context, EditTextInfoActivity.class)
                .putExtra(INTENT_KEY, key)
                .putExtra(INTENT_VALUE, value);
    }

    private String key;
    private TextView tvTitle;
    private TextView tvDone;
    private EditText etEditTextInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> finish());
        bar.addView(back);
        tvTitle = new TextView(this);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tvDone = new TextView(this);
        tvDone.setText("完成");
        tvDone.setPadding(pad, pad, pad, pad);
        bar.addView(tvDone);
        root.addView(bar);

        etEditTextInfo = new EditText(this);
        root.addView(etEditTextInfo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        key = getIntent().getStringExtra(INTENT_KEY);
        tvTitle.setText(key);
        String value = getIntent().getStringExtra(INTENT_VALUE);
        etEditTextInfo.setHint("请输入" + (key == null ? "" : key));
        etEditTextInfo.setText(value);
        etEditTextInfo.setSelection(etEditTextInfo.getText().length());
    }

    @Override
    public void initEvent() {
        tvDone.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra(RESULT_KEY, key)
                    .putExtra(RESULT_VALUE, StringUtil.getTrimedString(etEditTextInfo.getText().toString())));
            finish();
        });
    }
}
