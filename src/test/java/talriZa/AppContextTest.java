/*
 * Tests how AppContext starts: it counts launches in the user preferences, logs each launch,
 * pre-initializes Umeng with values from the manifest and, after enough launches, creates the
 * AppOpenManager. Once created, that manager shows an ad when the first activity starts.
 */
package talriZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    /**
     * Robolectric has already created this application and run its onCreate once before each test.
     */
    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @After
    public void newProcess() {
        // The static field outlives a test's application; clearing it lets the next test start as
        // a new process would.
        AppContext.appOpenManager = null;
    }

    @Test
    public void firstStartIsCountedWithoutAds() {
        // After the single onCreate the stored counter is 1, while the log shows 0, the count from
        // before this launch.
        assertEquals(1, app.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("_UpGame", 0));
        assertEquals(List.of("第0启动"), logs("AppOpenManager"));
        assertNull(AppContext.appOpenManager);
        assertEquals("placeholder-umeng-appkey", UMConfigure.sAppkey);
        assertEquals("GooglePlay", UMConfigure.sChannel);
    }

    @Test
    public void startAfterFourCountedShowsAppOpenAdWhenAppComesToForeground() {
        // Four more onCreate calls make five launches, enough for AppContext to create the
        // manager.
        for (int start = 2; start <= 5; start++) {
            app.onCreate();
        }
        assertNotNull(AppContext.appOpenManager);

        // The first activity moves the started count from 0 to 1 and shows the ad; the second sees
        // 1, so exactly one show is logged.
        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();  // the app is in the foreground already

        assertEquals(List.of("app-open ad placeholder-app-open-unit shown on android.app.Activity"), logs("MobileAds"));
    }
}
