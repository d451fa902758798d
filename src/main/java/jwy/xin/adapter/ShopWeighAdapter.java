/*
 * Lists weighed items, showing each title and unit price, and lets the user type a weight into
 * every row. Each row's text watcher multiplies the typed value by the price, stores the product
 * in the item's number field, redraws the list and calls onGetValue. The owner can then read the
 * new amounts from the shared list. One watcher per EditText is kept in the view's tag, so each
 * rebind replaces the old watcher instead of adding another.
 */
package jwy.xin.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.Weighorderinfo;

import zuo.biao.library.util.ToastUtil;

public class ShopWeighAdapter extends BaseQuickAdapter<Weighorderinfo.DataBean, BaseViewHolder> {
    /**
     * Same list as the adapter's data; used to spot the last row and to match the row's item
     * inside the watcher.
     */
    private List<Weighorderinfo.DataBean> list;
    private onGetValue onGetValue;
    public ShopWeighAdapter(@LayoutRes int layoutResId, @Nullable List<Weighorderinfo.DataBean> data, onGetValue onGetValue) {
        super(layoutResId, data);
        this.openLoadAnimation(ALPHAIN);
        this.onGetValue = onGetValue;
        this.list = data;
    }

     @SuppressLint("SetTextI18n")
     @Override
    protected void convert(final BaseViewHolder helper, final Weighorderinfo.DataBean item) {
       View view = helper.getView(R.id.linView);
       // The separator under the final row is hidden; every other row shows it.
       if (helper.getLayoutPosition() == list.size() - 1) {
           view.setVisibility(View.GONE);
       } else {
           view.setVisibility(View.VISIBLE);
       }
         helper.setText(R.id.tv_name, item.getTitle());
         helper.setText(R.id.tv_money, "￥" + item.getPrice());

        final EditText editText = helper.getView(R.id.edit_weigh);

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A value starting with a decimal point is rejected: the field is cleared and a
                // toast asks for new input. Clearing runs this watcher again with empty text,
                // which sets the amount to 0.
                if (s.toString().startsWith(".")) {
                    editText.setText("");
                    ToastUtil.makeText(mContext, "输入格式有误，请重新输入！");
                    return;
                }
                // Acts only when the item at this holder's current position has the same id as the
                // item this watcher was built for.
                if (list.get(helper.getLayoutPosition()).getId() == item.getId()) {
                    if (!TextUtils.isEmpty(s)) {
                        // Weight times unit price, e.g. 2.5 at a price of 4 stores 10.0; an empty
                        // field stores 0.0.
                        item.setNumber(Double.parseDouble(s.toString()) * item.getPrice());
                    } else {
                        item.setNumber(0.0);
                    }
                    notifyDataSetChanged();
                    onGetValue.onBackValue();
                }

            }
        };

        // The previous bind's watcher is kept under the edit_weigh tag key; removing it stops
        // typing here from changing an item this view no longer shows.
        Object oldWatcher = editText.getTag(R.id.edit_weigh);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.edit_weigh, watcher);

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Item ids are the positions, matching getItemViewType.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Called after any row's amount changes.
     */
    public interface onGetValue {
        void onBackValue();
    }

}
