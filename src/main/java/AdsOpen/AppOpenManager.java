/*
 * Shows an app-open ad each time the app comes to the foreground, which it detects by counting
 * started activities through the lifecycle callbacks it registers on the given Application. The
 * constructor starts the first ad load at once, using the unit id read from manifest meta-data. A
 * show sets a flag that blocks a second show until the ad is dismissed. Dismissal drops the held
 * ad, clears the flag and loads the next one.
 */
package AdsOpen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import GKUtils.AdsUtils;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private AppOpenAd appOpenAd;
    /**
     * True from the call to show until the dismissal callback runs.
     */
    private boolean isShowingAd = false;
    /**
     * Activities currently between onStart and onStop; zero means no activity is started.
     */
    private int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        // Loading begins at construction, so an ad can already be held when the first activity
        // starts.
        fetchAd();
    }

    void fetchAd() {
        // Only onAdLoaded is overridden, so a load that fails leaves appOpenAd unchanged.
        AppOpenAd.load(application, AdsUtils.GetAppOpenAdUnitId(application), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    void showAdIfAvailable(Activity activity) {
        // Returns without showing when an ad is on screen or none has loaded; the next move to the
        // foreground tries again.
        if (isShowingAd || appOpenAd == null) {
            return;
        }
        isShowingAd = true;
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The shown ad is dropped and a new one fetched, so the next foregrounding has a
                // fresh ad.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first activity to start brings the app to the foreground.
        if (startedActivities++ == 0) {
            // Post-increment tests the count from before this start, so only 0 to 1 shows an ad:
            // with activity A started, starting B sees 1 and shows nothing.
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Balances onActivityStarted: after A and B both stop the count is back to 0, and the next
        // start shows again.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
