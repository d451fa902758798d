/*
 * Hosts LiveAnchorFragment in fl_live_container and keeps a reference to it. It removes the
 * floating live window whenever the screen resumes, passes the goods picker's result to the
 * fragment, and turns a back press during a live into closing the live.
 */
package jwy.xin.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jwy.xin.R;
import jwy.xin.live.base.BaseActivity;
import jwy.xin.live.ui.fragment.LiveAnchorFragment;
import jwy.xin.util.net.model.GetmerchantproductlistBean;

/**
 * 主播直播页面: hosts the anchor's live room.
 */
public class LiveAnchorActivity extends BaseActivity {

    private LiveAnchorFragment fragment;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, LiveAnchorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_live);
        // commitNow attaches the fragment at once, so the field is usable right away. After
        // recreation the fragment manager has already restored the fragment, so it is looked up by
        // container id.
        if (savedInstanceState == null) {
            fragment = new LiveAnchorFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_live_container, fragment).commitNow();
        } else {
            fragment = (LiveAnchorFragment) getSupportFragmentManager().findFragmentById(R.id.fl_live_container);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back, whether from the floating window or any other way, removes that window.
        CallFloatWindow.getInstance(this).dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment starts the goods picker with this activity, so the result lands here and is
        // handed on.
        if (requestCode == LiveAnchorFragment.REQUEST_CODE_SELECT_GOODS && resultCode == RESULT_OK && data != null) {
            fragment.onGoodsSelected((GetmerchantproductlistBean.DataBean) data.getSerializableExtra("data"));
        }
    }

    /** Leaving the screen ends the live first. */
    @Override
    public void onBackPressed() {
        // While the room is open, back only asks the fragment to close; once the close succeeds,
        // liveId is 0 and the next back press leaves normally.
        if (fragment != null && fragment.isLive()) {
            fragment.close();
            return;
        }
        super.onBackPressed();
    }
}
