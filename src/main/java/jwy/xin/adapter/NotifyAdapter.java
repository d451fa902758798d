/*
 * Binds notification rows from the fixed item_notify layout, showing the title, the creation date
 * text and a picture loaded through Glide.
 */
package jwy.xin.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.model.Notify;

public class NotifyAdapter extends BaseQuickAdapter<Notify, BaseViewHolder> {
    public NotifyAdapter( @Nullable List<Notify> data) {
        super(R.layout.item_notify, data);
        openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, Notify item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreateDate());
        // Glide is bound to the adapter's context field here, not the item view's context as the
        // other adapters use.
        Glide.with(mContext).load(item.getPicture()).into((ImageView) helper.getView(R.id.image_info));
    }
}
