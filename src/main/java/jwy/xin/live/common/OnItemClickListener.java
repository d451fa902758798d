/*
 * Callback for a list item click, given the view and position.
 */
package jwy.xin.live.common;

import android.view.View;

/**
 * item点击监听
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
