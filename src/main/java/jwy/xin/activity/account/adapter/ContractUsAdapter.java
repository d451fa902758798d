/*
 * Lists name/value pairs from ContractThus items, putting the name in the title and the value in
 * the content of each item_contract_us row; rows fade in through BaseQuickAdapter's alpha-in load
 * animation.
 */
package jwy.xin.activity.account.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.account.model.ContractThus;

public class ContractUsAdapter extends BaseQuickAdapter<ContractThus, BaseViewHolder> {
    public ContractUsAdapter(@Nullable List<ContractThus> data) {
        super(R.layout.item_contract_us, data);
        this.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ContractThus item) {
        // Both texts are bound exactly as the item returns them, with no formatting.
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_content, item.getValue());
    }
}
