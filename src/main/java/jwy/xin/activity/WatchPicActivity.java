/*
 * Shows a single image, loaded from a URL, under a title. actionStart packs both values as Intent
 * extras, and initData reads them back by the same keys; the back button closes the screen.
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

public class WatchPicActivity extends BaseActivity {
    /**
     * The keys title and picUrl must match the ones read in initData.
     */
    public static void actionStart(Context context, String title, String picUrl) {
        Intent starter = new Intent(context, WatchPicActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("picUrl", picUrl);
        context.startActivity(starter);
    }

    @BindView(R.id.back)
    ImageButton mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.imageView)
    ImageView mImageView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_watch_pic;
    }

    @Override
    public void init() {
        super.init();
        ImmersionBar.with(this).init();
    }

    @Override
    public void initData() {
        super.initData();
        mBack.setOnClickListener(v -> finish());
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // Glide.with(this) scopes the load to this activity, so the request stops when the
        // activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("picUrl")).into(mImageView);
    }
}
