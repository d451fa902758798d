/*
 * Binds one video per row into a MyJzvdStd player. setUp receives the video path and info, and the
 * same path is loaded through Glide into the player's poster image, so the row shows a picture
 * before playback starts.
 */
package jwy.xin.adapter;

import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.GetstorevideolistBean;
import jwy.xin.view.MyJzvdStd;

public class VoidListAdapter extends BaseQuickAdapter<GetstorevideolistBean.DataBean, BaseViewHolder> {

    public VoidListAdapter(@LayoutRes int layoutResId, @Nullable List<GetstorevideolistBean.DataBean> data) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetstorevideolistBean.DataBean item) {
        MyJzvdStd jzvdStd = helper.getView(R.id.jz_video);
        jzvdStd.setUp(item.getVideoPath(), item.getVideoInfo());
        Glide.with(helper.itemView.getContext()).load(Uri.parse(item.getVideoPath())).into(jzvdStd.posterImageView);
    }

    /**
     * One view type per position, so each player view belongs to a single row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
