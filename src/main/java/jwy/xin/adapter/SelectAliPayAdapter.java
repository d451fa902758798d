/*
 * Lists saved Alipay accounts, each with the holder name, the account number and a fixed Alipay
 * icon. When the selection display is on, the row whose adapter position equals selectIndex gets
 * the checked mark and every other row gets the unchecked one. When it is off, the mark is hidden.
 */
package jwy.xin.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.AliPayBean;

/*
 *支付宝账号选择适配器
 */

public class SelectAliPayAdapter extends BaseQuickAdapter<AliPayBean, BaseViewHolder> {

    //是否显示选中状态
    private boolean mShowSelect = false;
    //选中下标
    private int selectIndex = 0;

    public SelectAliPayAdapter(@Nullable List<AliPayBean> data) {
        super(R.layout.item_select_alipay, data);
        openLoadAnimation(ALPHAIN);
    }


    /**
     * Pass true to show the selection marks; the one-argument constructor leaves them hidden, with
     * the first row selected by default.
     */
    public SelectAliPayAdapter(@Nullable List<AliPayBean> data, boolean showSelect) {
        super(R.layout.item_select_alipay, data);
        openLoadAnimation(ALPHAIN);
        this.mShowSelect = showSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, AliPayBean item) {

        helper.setText(R.id.tv_name, MessageFormat.format("用户名:{0}", item.getMaster()));
        helper.setText(R.id.tv_card, item.getCardNo());
        helper.setImageResource(R.id.image_carType, R.drawable.ic_pay_zhifubao);

        if (mShowSelect) {
            // The comparison uses the adapter position, which counts any header rows added to the
            // base adapter.
            if (selectIndex == helper.getAdapterPosition()) {
                helper.setBackgroundRes(R.id.image_select, R.drawable.ic_succeed);
            } else {
                helper.setBackgroundRes(R.id.image_select, R.drawable.ic_unchecked);
            }
        } else {
            helper.setVisible(R.id.image_select, false);
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Only stores the index; rows show the new mark after the caller refreshes the adapter.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
