package jwy.xin.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jwy.xin.R;
import jwy.xin.live.base.BaseActivity;

/**
 * 主播直播页面.
 */
public class LiveAnchorActivity extends BaseActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, LiveAnchorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_live);
    }
}
