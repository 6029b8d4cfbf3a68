/*
 * Checks on Robolectric how Utils posts and cancels a badge notification, drives the vibrator and
 * reports the OS version and country to Unity. Results are read through the shadows of the
 * notification manager, the vibrator and the bitmap, and through ShadowLog, where the UnityPlayer
 * stub logs every message under the tag Unity.
 */
package gk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.widget.ImageView;

import gk.resources.Res;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final NotificationManager notifications =
            (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Messages only, in logging order, for one tag; the tests index into this list, so the first
     * message is get(0).
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void badgeWithoutLauncherSupportPostsNotificationWithCount() {
        Utils.SetBadger(activity, 3, "title", "body");

        // The badge is expected under notification id 1; for any other id this returns null and
        // the next line fails.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(3, notification.number);
        assertEquals(Res.Drawable.ic_launcher_gk, notification.getSmallIcon().getResId());
        assertEquals(Res.Layout.cur_noti, notification.contentView.getLayoutId());
        // Inflates the custom content view; its root must be an ImageView whose bitmap the shadow
        // traces back to the noti_bg resource.
        ImageView image = (ImageView) notification.contentView.apply(activity, null);
        assertEquals(Res.Drawable.noti_bg,
                shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    @Test
    public void badgeZeroCancelsAllNotifications() {
        Utils.SetBadger(activity, 3, "title", "body");
        // A count of 0 after a count of 3 must leave no notification at all.
        Utils.SetBadger(activity, 0, "title", "body");

        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void vibratesForTheGivenTime() {
        Utils.SetVibrator(activity, 200, 128);

        // Only the 200 ms duration is asserted; the amplitude 128 lies within the 1 to 255 range
        // and is not checked.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void badAmplitudeIsLoggedNotThrown() {
        // 300 exceeds the 255 amplitude limit; the resulting IllegalArgumentException must show up
        // as the first Utils.TAG log entry instead of propagating.
        Utils.SetVibrator(activity, 200, 300);

        assertTrue(logs(Utils.TAG).get(0).startsWith("error:java.lang.IllegalArgumentException"));
    }

    @Test
    public void osVersionGoesToUnity() {
        Utils.GetAndroidVersion();

        // The expected 35 is the API level Robolectric runs this test on, so it changes with that
        // configuration.
        assertEquals("main.ResultOsVersion: 35", logs("Unity").get(0));
    }

    /**
     * The fr-rFR qualifier gives the activity a French locale, so the country sent is FR.
     */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void countryOfTheLocaleGoesToUnity() {
        Utils.GetCountryCode(activity);

        assertEquals("main.ResultCountryCode: FR", logs("Unity").get(0));
    }
}
