/*
 * Confirm-click callback receiving the clicked view and an accompanying object.
 */
package jwy.xin.live.common;

import android.view.View;

/**
 * 确认选择监听
 */
public interface OnConfirmClickListener {

    void onConfirmClick(View view, Object object);
}
