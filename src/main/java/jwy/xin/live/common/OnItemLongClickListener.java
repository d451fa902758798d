/*
 * Long-click callback for a list item, returning a boolean to the caller.
 */
package jwy.xin.live.common;

import android.view.View;

/**
 * item长按监听
 */
public interface OnItemLongClickListener {

    boolean onItemLongClick(View view, int position);
}
