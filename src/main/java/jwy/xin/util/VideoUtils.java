package jwy.xin.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * Sound prompt for a pushed message (new order, delivery task, ...): the device's notification
 * sound, whatever the message type.
 */
public class VideoUtils {

    public static void play(Context context, int messageType) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
