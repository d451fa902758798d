/*
 * Shows product types, each with a tick when its checked flag is set. While check is true, tapping
 * a row flips that type's flag and redraws the whole list, and several types can be ticked at
 * once.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.GetproducttypelistBean;

public class TypeAdapter extends BaseQuickAdapter<GetproducttypelistBean.DataBean, BaseViewHolder> {
    private List<GetproducttypelistBean.DataBean> list;
    /**
     * When false, rows bound from then on get no toggle listener; setCheck does not redraw
     * anything by itself.
     */
    private boolean check = true;

    public TypeAdapter(@LayoutRes int layoutResId, @Nullable List<GetproducttypelistBean.DataBean> data) {
        super(layoutResId, data);
        this.openLoadAnimation(ALPHAIN);
        this.list = data;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GetproducttypelistBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The tick follows the model flag, so redrawing after a toggle is enough to update it.
        helper.setVisible(R.id.tv_check, item.isAPPChecked());
        if (check) {
            helper.itemView.setOnClickListener(v -> {
                item.setAPPChecked(!item.isAPPChecked());
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Returning the position gives each row its own view type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
