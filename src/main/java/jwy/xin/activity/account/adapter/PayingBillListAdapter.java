/*
 * Binds each paying bill record to one row of the paying_bill_item layout, showing its title,
 * creation date and a signed amount: a plus sign in red when pm equals "1", and a minus sign in
 * black for any other value, including null.
 */
package jwy.xin.activity.account.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.account.model.PayingBillListRes;

public class PayingBillListAdapter extends BaseQuickAdapter<PayingBillListRes.PayingBillList.PayingBill, BaseViewHolder> {


    public PayingBillListAdapter(@Nullable List<PayingBillListRes.PayingBillList.PayingBill> data) {
        super(R.layout.paying_bill_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayingBillListRes.PayingBillList.PayingBill item) {

        // The pattern groups thousands and keeps up to two decimals with trailing zeros dropped,
        // so 1234.5 shows as 1,234.5 and 1234 as 1,234.
        DecimalFormat df =new DecimalFormat("#,##0.##");
        helper
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_time, item.getCreateDate())
                .setText(R.id.tv_amount, ("1".equals(item.getPm()) ? "+" : "-") + df.format(item.getNumber()))
                .setTextColor(R.id.tv_amount, "1".equals(item.getPm()) ? Color.RED : Color.BLACK);
    }
}
