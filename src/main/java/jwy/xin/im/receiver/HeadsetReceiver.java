/*
 * Broadcast receiver that reads the headset plug flag and the microphone flag from the intent and
 * logs both.
 */
package jwy.xin.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;

public class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean hasMicrophone;
        // A missing "state" extra defaults to 0 and reads as unplugged; any nonzero value counts
        // as plugged.
        boolean isHeadsetPlugged = intent.getIntExtra("state", 0) != 0;
        intent.getStringExtra("name");
        hasMicrophone = intent.getIntExtra("microphone", 0) != 0;
        String msg = String.format("耳机插入: %b, 有麦克风: %b", isHeadsetPlugged, hasMicrophone);
        EMLog.d("HeadsetReceiver", msg);
    }
}
