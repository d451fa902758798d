/*
 * Checks the typed name, price and number, then returns them to the caller with RESULT_OK and
 * finishes; any failed check shows a toast and keeps the screen open.
 */
package jwy.xin.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import jwy.xin.R;
import jwy.xin.activity.BaseActivity;
import jwy.xin.util.BasePresenter;
import zuo.biao.library.util.ToastUtil;

/**
 * 添加菜品: one food of a package (name, price, number), handed back to PackageReleaseActivity
 * as the String extras "name", "price" and "num". Bound by AddFoodActivity_ViewBinding.
 */
public class AddFoodActivity extends BaseActivity {
    TextView mTvAdd;
    EditText mEditName;
    EditText mEditPrice;
    EditText mEditNum;

    /**
     * The caller chooses requestCode and receives the three extras in its onActivityResult.
     */
    public static void startSelf(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddFoodActivity.class), requestCode);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_food;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Back finishes without setting a result, which the caller sees as RESULT_CANCELED.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mTvAdd.setOnClickListener(v -> {
            String name = mEditName.getText().toString().trim();
            String price = mEditPrice.getText().toString().trim();
            String num = mEditNum.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtil.makeText(this, "请输入菜品名称");
                return;
            }
            // The price only has to be non-empty; it is not checked as a number.
            if (price.isEmpty()) {
                ToastUtil.makeText(this, "请输入价格");
                return;
            }
            // Digits only: "3" passes, while "", "-1" and "2.5" fail.
            if (!num.matches("\\d+")) {
                ToastUtil.makeText(this, "请输入数量");
                return;
            }
            Intent data = new Intent();
            data.putExtra("name", name);
            data.putExtra("price", price);
            // All three values go back as Strings, the number included.
            data.putExtra("num", num);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
