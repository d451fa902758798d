/*
 * Binds money records in one of two modes, chosen by the type string given to the constructor.
 * When type equals 提现记录 a row shows its review state, amount and time. With any other type it
 * shows a title, time and signed amount, with the title and time in a font loaded from assets.
 */
package jwy.xin.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.MycashoutBean;

public class WithdrawalRecordAdapter extends BaseQuickAdapter<MycashoutBean.DataBean.ItemsBean, BaseViewHolder> {
    private List<MycashoutBean.DataBean.ItemsBean> list;
    private String type;

    public WithdrawalRecordAdapter(@LayoutRes int layoutResId, @Nullable List<MycashoutBean.DataBean.ItemsBean> data, String type) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
        this.list = data;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MycashoutBean.DataBean.ItemsBean item) {
        TextView textView = helper.getView(R.id.tv_info);
        // The mode string is fixed for the adapter's lifetime, so every row uses the same branch.
        if (type.equals("提现记录")) {
            textView.setVisibility(View.VISIBLE);
            // Review states 0 and 2 are drawn in red and 1 in green, and state 2 also appends the
            // review remark in parentheses; any other value leaves the text and color unchanged.
            switch (item.getVerifyState()) {
                case 0:
                    helper.setText(R.id.tv_info, "待审核");
                    helper.setTextColor(R.id.tv_info, 0xffff0000);
                    break;
                case 1:
                    helper.setText(R.id.tv_info, "审核通过");
                    helper.setTextColor(R.id.tv_info, Color.parseColor("#45da87"));
                    break;
                case 2:
                    helper.setText(R.id.tv_info, "审核不通过(" + item.getVerifyMarks() + ")");
                    helper.setTextColor(R.id.tv_info, 0xffff0000);
                    break;
            }
            helper.setText(R.id.tv_money, "" + item.getMoney());
            helper.setTextColor(R.id.tv_money, Color.parseColor("#fc8d31"));
            helper.setText(R.id.tv_time, item.getCreateDate());

        } else {
            textView.setVisibility(View.GONE);
            // The font file is loaded from the app's assets again on every bind in this mode.
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "msyh.ttf");
            helper.setTypeface(R.id.tv_title, tf);
            helper.setTypeface(R.id.tv_time, tf);
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_time, item.getCreateDate());
            // pm is compared as a string, so only exactly "1" is a credit in green with a plus
            // sign; anything else is a red debit with a minus sign.
            if (item.getPm().equals("1")) {
                helper.setTextColor(R.id.tv_money, Color.parseColor("#45da87"));
                helper.setText(R.id.tv_money, "+" + item.getNumber());
            } else {
                helper.setTextColor(R.id.tv_money, 0xffff0000);
                helper.setText(R.id.tv_money, "-" + item.getNumber());
            }
        }
    }

    /**
     * One view type per position, so holders are not shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
