/*
 * Shows image paths in a grid and puts a check mark on those in the selected set. Glide loads each
 * image at 80×80, fitted to the center, with a default picture as the error fallback. The selected
 * set belongs to the adapter and is handed out by reference, so callers can change it.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;

public class SelectImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private RequestOptions options;

    public SelectImageAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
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
                //源比例填充居中
                .fitCenter()
                //缓存转换后的图片（最后设置的磁盘缓存策略生效）
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(80, 80);
    }

    /**
     * Selection is matched by path equality, so two rows with the same path share one state; the
     * list exists before any bind happens.
     */
    private ArrayList<String> selectImages = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setVisible(R.id.image_check, selectImages.contains(item));
        Glide.with(helper.itemView.getContext())
                .setDefaultRequestOptions(options)
                .load(item)
                .into((ImageView) helper.getView(R.id.image_info));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Returns the live list, not a copy; after adding or removing a path, refresh the adapter so
     * the marks update.
     */
    public ArrayList<String> getSelectImages() {
        return selectImages;
    }

}
