/*
 * Shows a list of image slots for picking pictures and reports taps by position through
 * OnItemClick. Each slot draws its uri if one is set, otherwise its path, otherwise a placeholder
 * drawable. The owner replaces the whole list through setSelectImageBeans and decides what a tap
 * means.
 */
package jwy.xin.activity.shopping.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.shopping.model.SelectImageBean;

public class SelectImageRecyclerViewAdapter extends RecyclerView.Adapter<SelectImageViewHolder> {

    private List<SelectImageBean> goods = new ArrayList<>();
    private OnItemClick onItemClick;

    public SelectImageRecyclerViewAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Keeps the caller's list by reference and redraws every row; the list must not be null,
     * because getItemCount calls size() on it.
     */
    public void setSelectImageBeans(List<SelectImageBean> selectImageBeans) {
        this.goods = selectImageBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_image, parent, false);
        return new SelectImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectImageViewHolder holder, int position) {
        SelectImageBean selectImageBean = goods.get(position);
        // The uri takes priority: a bean with both a uri and a path loads the uri, and a bean with
        // neither shows the ic_select_image drawable.
        if (selectImageBean.uri != null) {
            Glide.with(holder.imageView.getContext()).load(selectImageBean.uri).into(holder.imageView);
        } else if (!TextUtils.isEmpty(selectImageBean.path)) {
            Glide.with(holder.imageView.getContext()).load(selectImageBean.path).into(holder.imageView);
        } else {
            Glide.with(holder.imageView.getContext()).load(R.drawable.ic_select_image).into(holder.imageView);
        }
        // The callback receives the position captured at bind time and is reported through
        // onBuyClick.
        holder.imageView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onBuyClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public interface OnItemClick {
        void onBuyClick(int position);
    }

}
