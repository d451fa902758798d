/*
 * Player screen. startSelf puts the path into the intent. onCreate sets the layout and then runs
 * initView, initData and initEvent in that order, so the player view is found before setUp uses
 * it. The video starts as soon as the screen is created. Leaving the screen releases every JiaoZi
 * player in onPause.
 */
package jwy.xin.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.Jzvd;
import jwy.xin.R;
import jwy.xin.view.MyJzvdStd;

import zuo.biao.library.base.BaseActivity;

/**
 * Plays one store video (the "videoPath" extra) in the JiaoZi player.
 */
public class VideoActivity extends BaseActivity {
    private static final String VIDEO_PATH = "videoPath";

    private MyJzvdStd jzVideo;

    public static void startSelf(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(VIDEO_PATH, videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        jzVideo = findViewById(R.id.jz_video);
    }

    @Override
    public void initData() {
        // The empty string is the title argument. The path is passed on exactly as it came in the
        // intent.
        jzVideo.setUp(getIntent().getStringExtra(VIDEO_PATH), "");
        jzVideo.startVideo();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled back itself, for example by leaving
        // full screen. In that case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees the players whenever the screen is paused, so playback does not go on
        // behind another screen.
        Jzvd.releaseAllVideos();
    }
}
