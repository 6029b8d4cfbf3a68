/*
 * Static helpers called from the Unity side for launcher badges, vibration and device queries.
 * SetBadger first asks ShortcutBadger to set or clear the launcher count. When the launcher does
 * not support that, it posts or cancels a notification instead. SetVibrator uses the one-shot
 * effect API on Android O and later, or the audio-attribute overload on Lollipop through N. It
 * does nothing on older devices or on devices without a vibrator. The query methods return
 * nothing; they reply by sending a string to the Unity GameObject "main".
 */
package gk.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.RemoteViews;

import com.unity3d.player.UnityPlayer;

import gk.resources.Res;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

public class Utils {
    public static String TAG = "GLZ_GAME";

    /**
     * A count of 0 clears the badge and any other count sets it; title and body are passed only to
     * the notification fallback.
     */
    public static void SetBadger(final Activity activity,int count, String title, String body)
    {
        if(count==0)
        {
            // removeCount returns false when the launcher badge could not be cleared, and
            // cancelling all of the app's notifications then removes a count carried by the
            // fallback notification.
            if (!ShortcutBadger.removeCount(activity)) {
                cancelAllNotifications(activity);
            }
        }
        else
        {
            // When applyCount fails, the count travels on a notification through setNumber
            // instead.
            if (!ShortcutBadger.applyCount(activity, count)) {
                showBadgeNotification(count, title, body, activity);
            }
        }
    }

    /**
     * milliseconds is the length of the single pulse; amplitude is passed to the effect only on
     * Android O and later.
     */
    public static void SetVibrator(final Activity activity,final long milliseconds, final int amplitude)
    {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrateOneShot(vibrator, milliseconds, amplitude);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                vibrateLegacy(vibrator, milliseconds, amplitude);
            }
        }
    }
    /**
     * Sends the API level as a decimal string, so SDK_INT 30 arrives as "30", to method
     * ResultOsVersion on GameObject main.
     */
    public static void GetAndroidVersion()
    {
        int version=Build.VERSION.SDK_INT;
        UnityPlayer.UnitySendMessage("main", "ResultOsVersion", version+"");
    }
    public static void GetCountryCode(final Activity activity)
    {
        // Reads the locale of the current resource configuration and sends its region code to
        // Unity as-is, without any mapping.
        Locale locale = activity.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        Log.e(TAG, country);
        UnityPlayer.UnitySendMessage("main", "ResultCountryCode", country);
    }

    /**
     * createOneShot throws IllegalArgumentException for a non-positive duration, or for an
     * amplitude outside 1..255 other than VibrationEffect.DEFAULT_AMPLITUDE. The catch turns that
     * into a log line, so a bad value from the caller does not crash the game.
     */
    static void vibrateOneShot(Vibrator vibrator, long milliseconds, int amplitude) {
        try {
            // Repeats the caller's API check, so the helper is also guarded when it is called
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "error:" + e.toString());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    static void createBadgeChannel(NotificationManager notificationManager, String channelId) {
        // Builds a channel with no sound and default importance; re-creating a channel with an
        // existing ID does not add a second channel, so calling this on every badge update is
        // harmless.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, "ShortcutBadger Sample", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setSound(null, null);
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    @TargetApi(Build.VERSION_CODES.O)
    static boolean showBadgeNotification(int badgeCount, String title, String content, Activity activity) {
        NotificationManager notificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return false;
        }
        String CHANNEL_ID = "badge";
        String CHANNEL_NAME = "badge";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        // Tapping the notification reopens the calling activity's class; with request code 0 and
        // no flags, repeated calls may get back the existing PendingIntent.
        PendingIntent pendingIntent=PendingIntent.getActivity(activity,0,new Intent(activity,activity.getClass()),0);
        RemoteViews remoteViews = new RemoteViews(activity.getPackageName(),Res.Layout.cur_noti);
        remoteViews.setImageViewResource(Res.Id.image,Res.Drawable.ic_launcher_gk);
        // The decoded noti_bg bitmap replaces the icon resource set on the same image view just
        // above, so the custom view shows the bitmap.
        Bitmap bt = BitmapFactory.decodeResource(activity.getResources(),Res.Drawable.noti_bg);
        remoteViews.setImageViewBitmap(Res.Id.image,bt);
        // PRIORITY_MAX applies before Android O, and from O on the channel importance governs
        // instead; setOnlyAlertOnce keeps later updates of this notification silent.
        Notification.Builder builder = new Notification.Builder(activity)
                .setAutoCancel(true).setContentIntent(pendingIntent)
                .setNumber(badgeCount).setSmallIcon(
                        Res.Drawable.ic_launcher_gk)
                .setPriority(Notification.PRIORITY_MAX)
                .setCustomContentView(remoteViews)
                .setOnlyAlertOnce(true)
                ;

        // The posted notification's channel ID is the package name, which is null if the package
        // lookup fails.
        String channelId = getPackageName(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createBadgeChannel(notificationManager, channelId);
            builder.setBadgeIconType(Notification.BADGE_ICON_SMALL);
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();
        try {
            // Vendor-specific badge count set through reflection
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, badgeCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fixed ID 1 makes each call replace the previous badge notification rather than add
        // another one.
        notificationManager.notify(1, notification);
        return true;
    }
    /**
     * Removes every notification this app has posted, not only the badge one.
     */
    static void cancelAllNotifications(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(
                Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    static void vibrateLegacy(Vibrator vibrator, long milliseconds, int amplitude) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Passes the duration with USAGE_ALARM audio attributes; this overload takes no
                // amplitude.
                vibrator.vibrate(milliseconds, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build());
            }
            catch (Exception e)
            {
                Log.e(TAG, "error:" + e.toString());
            }
        }
    }

    /**
     * Synchronized on the Utils class; it prints the stack trace and returns null if the package
     * lookup throws.
     */
    public static synchronized String getPackageName(Context context) {
        String packageName = null;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

}
