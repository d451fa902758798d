/*
 * Shows two images, loaded by URL, under a title. actionStart packs the title, picUrl and picUrl2
 * extras, and initData reads them back by the same keys. The back button closes the screen.
 */
package jwy.xin.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import jwy.xin.R;
import jwy.xin.util.BasePresenter;

public class WatchIDCardPicActivity extends BaseActivity {
    /**
     * These extra keys must match the ones read in initData; renaming one means changing both
     * places.
     */
    public static void actionStart(Context context, String title, String picUrl, String picUrl2) {
        Intent starter = new Intent(context, WatchIDCardPicActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("picUrl", picUrl);
        starter.putExtra("picUrl2", picUrl2);
        context.startActivity(starter);
    }

    @BindView(R.id.back)
    ImageButton mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.image_carID)
    ImageView mImageCarID;
    @BindView(R.id.image_carID2)
    ImageView mImageCarID2;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_watch_idcard_pic;
    }

    @Override
    public void init() {
        super.init();
        ImmersionBar.with(this).init();
    }

    @Override
    public void initData() {
        super.initData();
        // The bound views are already set by this point, so the listeners and loads can use them
        // directly.
        mBack.setOnClickListener(v -> finish());
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // Glide.with(this) ties each load to this activity's lifecycle, so pending requests stop
        // when the activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("picUrl")).into(mImageCarID);
        Glide.with(this).load(getIntent().getStringExtra("picUrl2")).into(mImageCarID2);
    }
}
