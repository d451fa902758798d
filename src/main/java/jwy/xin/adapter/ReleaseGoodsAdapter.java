/*
 * Shows the chosen product images in a grid, each with a delete button. In type 0 it adds one
 * extra slot that shows an add button instead of a picture. getItemCount creates that extra slot,
 * and convert tells it apart by comparing the layout position with the data size. Taps on add and
 * delete reach the base adapter's child-click listener.
 */
package jwy.xin.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;

/**
 * 添加商品图片选择
 */

public class ReleaseGoodsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * 0 adds the add slot after the images; any other value shows only the images.
     */
    private int type;
    private RequestOptions options;

    public ReleaseGoodsAdapter(@Nullable List<String> data, int type) {
        super(R.layout.item_release_goods, data);
        this.type = type;
        openLoadAnimation(ALPHAIN);
        options = new RequestOptions()
                //跳过内存缓存
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                //缓存源数据
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                //异常
                .error(R.mipmap.default_img)
                //缓存转换后的图片（最后设置的磁盘缓存策略生效）
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                //设置图片加载大小
                .override(80, 80);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // The slot whose position equals the data size, or the only slot when no image is chosen,
        // becomes the add button, and its item is not read.
        if (getData().size() == 0 || helper.getLayoutPosition() >= getData().size()) {
            //显示加号
            helper.setVisible(R.id.layoutInfo, false);
            helper.setVisible(R.id.tv_add, true);
            helper.setVisible(R.id.image_del, false);
        } else {
            //显示图片
            helper.setVisible(R.id.layoutInfo, true);
            helper.setVisible(R.id.tv_add, false);
            helper.setVisible(R.id.image_del, true);
            Glide.with(helper.itemView.getContext())
                    .setDefaultRequestOptions(options)
                    .load(item)
                    .into((ImageView) helper.getView(R.id.image_info));
            // The hint appears on the first image only.
            if (helper.getLayoutPosition() == 0) {
                helper.setVisible(R.id.tv_hint, true);
            } else {
                helper.setVisible(R.id.tv_hint, false);
            }
        }
        // Both views are registered on every row, including rows where one is hidden, so the
        // child-click listener receives taps on add and delete.
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.image_del);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * With type 0 and three images this reports four rows, and the last one is the add slot.
     */
    @Override
    public int getItemCount() {
        if (type == 0) {
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }
}
