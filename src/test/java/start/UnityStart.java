/*
 * Acts as the Unity side for one run: it prints what the application logged while Robolectric
 * created it, then streams every later log line to standard output. It repeats the application's
 * onCreate to reach the requested number of launches, then calls the Utils and Billing entry
 * points with values taken from system properties. Last, it prints the notifications, the Umeng
 * settings and the vibration the run left behind.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import com.umeng.commonsdk.UMConfigure;

import gk.common.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import utils.Billing;

/**
 * Plays Unity's part once, on Robolectric, which starts talriZa.AppContext from the manifest:
 * mvn -q test -Dtest=UnityStart [-Dlaunches=5] [-Dvibrate=ms,amplitude] [-Dbadge=count]
 * [-Dskus=a|b|c] [-Dpay=sku] [-Dvip=sku]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {
    @Test
    public void start() {
        // Lines logged before the test body exist only in the buffer; printing them first and then
        // setting the stream makes the output cover the whole run.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        // Robolectric has already run onCreate once, so counting starts at 2: launches=5 gives
        // four more calls, five in all, and the default 1 gives none.
        for (int start = 2; start <= Integer.getInteger("launches", 1); start++) {
            RuntimeEnvironment.getApplication().onCreate();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Utils.GetAndroidVersion();
        Utils.GetCountryCode(activity);
        // The default 200,128 gives 200 ms at amplitude 128; a value with no comma makes
        // vibrate[1] throw ArrayIndexOutOfBoundsException.
        String[] vibrate = System.getProperty("vibrate", "200,128").split(",");
        Utils.SetVibrator(activity, Long.parseLong(vibrate[0]), Integer.parseInt(vibrate[1]));
        Utils.SetBadger(activity, Integer.getInteger("badge", 3), "title", "body");
        Billing.Init(activity, System.getProperty("skus", "gold_100|gems_500|not_sold"));
        Billing.Pay(activity, System.getProperty("pay", "gold_100"));
        Billing.Vip(activity, System.getProperty("vip", "vip_month"));

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the default badge of 3 this prints one notification numbered 3; -Dbadge=0 should
        // print none, as UtilsTest expects.
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("device: notification with number " + notification.number);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Prints the key and channel that application startup passed to UMConfigure, the same
        // fields AppContextTest checks.
        System.out.println("Umeng: pre-initialized with " + UMConfigure.sAppkey + ", " + UMConfigure.sChannel);
        System.out.println("device: last vibration " + shadowOf(vibrator).getMilliseconds() + " ms");
    }
}
