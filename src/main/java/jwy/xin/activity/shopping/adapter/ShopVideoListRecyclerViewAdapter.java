/*
 * Shows a shop's videos as cells of info text and a picture, and reports a tap on a cell by
 * position through onPlayClick. The owner passes a new list to setVideoList, which ignores null.
 * The video fragment maps that position back to its own list to start playback.
 */
package jwy.xin.activity.shopping.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.shopping.model.VideoList;

public class ShopVideoListRecyclerViewAdapter extends RecyclerView.Adapter<ShopVideosListViewHolder> {

    private List<VideoList> videos = new ArrayList<>();
    private OnItemClick onItemClick;

    public ShopVideoListRecyclerViewAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * A null list is ignored and the previous cells stay; any other list is kept by reference and
     * every cell is redrawn.
     */
    public void setVideoList(List<VideoList> shopVideos) {
        if (shopVideos == null) return;
        this.videos = shopVideos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShopVideosListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_mall_video, parent, false);
        return new ShopVideosListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopVideosListViewHolder holder, int position) {
        VideoList video = videos.get(position);
        holder.tvName.setText(video.getVideoInfo());
        // The video path string is parsed into a Uri and handed to Glide to fill the cell's image
        // view, and the text shows the video's info field.
        Glide.with(holder.ivVideo.getContext()).load(Uri.parse(video.getVideoPath())).into(holder.ivVideo);
        // The whole cell is the tap target, and the callback receives the position bound here.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onPlayClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public interface OnItemClick {
        void onPlayClick(int position);
    }

}
