package jwy.xin.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jwy.xin.R;
import jwy.xin.live.base.BaseActivity;
import jwy.xin.live.ui.fragment.LiveAudienceFragment;

/**
 * 观众观看直播页面: hosts the audience's view of a store's live room.
 */
public class LiveAudienceActivity extends BaseActivity {

    private static final String EXTRA_STORE_ID = "storeId";

    /**
     * @param id the id of the store whose live room to watch
     */
    public static void actionStart(Context context, int id) {
        Intent intent = new Intent(context, LiveAudienceActivity.class);
        intent.putExtra(EXTRA_STORE_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_live);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_live_container, LiveAudienceFragment.createInstance(getIntent().getIntExtra(EXTRA_STORE_ID, 0)))
                    .commitNow();
        }
    }
}
