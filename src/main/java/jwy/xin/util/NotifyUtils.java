/*
 * Plays a sound for each NotifyModel through VideoUtils, keyed by its message type, then posts a
 * system notification that opens SplashActivity when tapped. It also registers a single chat
 * message listener with the Hyphenate EMClient. The NotificationManager is fetched on the first
 * notify call and cached in a static field. On Android 8.0 and later, the high-importance channel
 * is created at that same moment, before the first post uses it.
 */
package jwy.xin.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;

import jwy.xin.R;
import jwy.xin.activity.SplashActivity;
import jwy.xin.model.NotifyModel;

public class NotifyUtils {

    /**
     * Used by notify as both the PendingIntent request code and the notification id, for example 1
     * for the first post, which leaves it at 2.
     */
    public static int index = 1;

    private static final String IMPORTANT_CHANNEL_ID = "my_notification_important";

    private static NotificationManager sNotificationManager;

    public static void init(Activity context){
    }

    /**
     * Set only by addListener and cleared only by removeListener. It is not tied to a particular
     * listener, so while it is true, addListener ignores any listener it is given.
     */
    public static boolean isAdd = false;

    public static void notify(Activity context, NotifyModel notifyModel){

        Log.d("透传","我是推送");
        VideoUtils.play(context,notifyModel.getMessageType());
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context,IMPORTANT_CHANNEL_ID);
        mBuilder.setContentTitle(notifyModel.getTitle())
                .setContentText(notifyModel.getContent())
                .setTicker(notifyModel.getTitle())
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false) //禁卡在通知栏上方
                .setDefaults(Notification.DEFAULT_VIBRATE) //设置震动
                .setSmallIcon(R.mipmap.ic_launcher);

        Intent intent = new Intent(context,SplashActivity.class);
        // Because index differs on every call, each notification gets its own PendingIntent
        // instead of matching one created earlier with the same intent and flags 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,index,intent,0);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();

        // The assignment replaces whatever flags build() set, leaving only auto-cancel, so a tap
        // removes the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL; //通知栏上自动消失
        // Channel creation sits inside this null check, so it runs once per process, on the first
        // notify. Its id is the same one the builder above was given.
        if (sNotificationManager == null) {
            sNotificationManager = (NotificationManager)
                    context.getSystemService(
                            context.NOTIFICATION_SERVICE);
            // Android 8.0需要调用这个
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel adminChannel = new NotificationChannel(IMPORTANT_CHANNEL_ID, "重要通知",
                            NotificationManager.IMPORTANCE_HIGH);
                    adminChannel
                            .setDescription("这是重要通知，建议开启");
                //调用manager创建这个渠道
                sNotificationManager.createNotificationChannel(adminChannel);
            }
        }
        // The current index is used as the id and then advanced, so each post gets a distinct id
        // and does not replace an earlier notification.
        sNotificationManager.notify(index++,notification);
    }


    public static void addListener(EMMessageListener listener){
        if(isAdd) {
            return;
        }
        EMClient.getInstance().chatManager().addMessageListener(listener);
        isAdd = true;
    }

    public static void removeListener(EMMessageListener listener){
        // The flag is cleared first so that a later addListener registers again.
        isAdd = false;
        EMClient.getInstance().chatManager().removeMessageListener(listener);
    }
}
