/*
 * Shows search-history strings, one per row in the tv_search_name text view, with no click
 * handling of its own.
 */
package jwy.xin.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;

public class ShopSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShopSearchHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_search_name, item);
    }

    /**
     * Returning the position makes each row its own view type, so a row holder is reused only for
     * the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
