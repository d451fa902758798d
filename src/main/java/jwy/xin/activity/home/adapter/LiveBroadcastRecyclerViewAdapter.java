/*
 * Shows store cards for a live-broadcast list, where type 0 is a store card and type 1 is an
 * empty-data placeholder. Store cards get padding that alternates with the parity of their adapter
 * position and an image loaded through Glide. The placeholder's height is set from the screen size
 * so that it fills the space left below the content above it.
 */
package jwy.xin.activity.home.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import jwy.xin.R;
import jwy.xin.activity.home.bean.LiveBroadcastList;
import jwy.xin.live.widget.barrage.DeviceUtils;

public class LiveBroadcastRecyclerViewAdapter extends BaseMultiItemQuickAdapter<LiveBroadcastList, BaseViewHolder> {

    public LiveBroadcastRecyclerViewAdapter() {
        super(new ArrayList<>());

        addItemType(0, R.layout.item_live_broadcast);
        addItemType(1, R.layout.layout_live_empty_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBroadcastList item) {
        switch (item.getItemType()) {
            case 0:
                LinearLayout view = helper.getView(R.id.parent);
                // Even positions get the wider padding on the right and odd positions get it on
                // the left. setPadding takes raw pixels rather than dp, so this spacing looks
                // different across screen densities.
                if (helper.getAdapterPosition() % 2 == 0) {
                    view.setPadding(10, 10, 20, 10);
                } else {
                    view.setPadding(20, 10, 10, 10);
                }
                helper.setText(R.id.tv_name, item.getStoreName());
                helper.setText(R.id.tv_infos, item.getInfos());
                ImageView marketImageView = helper.getView(R.id.image_market);

                Glide.with(mContext).load(item.getStoreImg()).into(marketImageView);
                break;

            case 1:
                // The placeholder's height is recomputed on every bind because it depends on the
                // current display metrics.
                View recommendLayout = helper.getView(R.id.layoutNo);
                ViewGroup.LayoutParams recommendLayoutParams = recommendLayout.getLayoutParams();
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int screenHeight = dm.heightPixels;
                int screenWidth = dm.widthPixels;
                // 控件高度 = 屏幕高度 - 屏幕宽度的3/5 - 125dp
                recommendLayoutParams.height = screenHeight - (screenWidth / 5 * 3) - DeviceUtils.dp2px(mContext, 125);
                recommendLayout.setLayoutParams(recommendLayoutParams);
                break;

            default:
                break;
        }
    }

}
