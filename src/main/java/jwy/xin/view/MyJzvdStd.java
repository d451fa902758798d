package jwy.xin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * The app's video player in list rows; the JiaoZi standard player as it is.
 */
public class MyJzvdStd extends JzvdStd {
    /** The poster shown before playing (the player's thumbnail view). */
    public ImageView posterImageView;

    public MyJzvdStd(Context context) {
        super(context);
        posterImageView = thumbImageView;
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        posterImageView = thumbImageView;
    }
}
