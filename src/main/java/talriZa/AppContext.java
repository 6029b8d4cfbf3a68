/*
 * At app start-up, pre-initializes the Umeng SDK with the key and channel from AdsUtils. It then
 * counts launches in the private "user" preferences and starts Mobile Ads and the app-open ad
 * manager only after enough earlier launches. Until then, appOpenManager stays null.
 */
package talriZa;

import AdsOpen.AppOpenManager;

import GKUtils.AdsUtils;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.umeng.commonsdk.UMConfigure;

public class AppContext extends Application {
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this, AdsUtils.GetUmengAppKey(this), AdsUtils.GetUmengChannelId(this));
        initAds();
    }

    void initAds(){
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        int gameUpCount = sharedPreferences.getInt("_UpGame", 0);
        // The value read is the number of earlier launches: launch 1 reads 0, so ads first start
        // on launch 5, which reads 4.
        if(gameUpCount>3){
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            appOpenManager = new AppOpenManager(this);
        }else{
            Log.d("AppOpenManager","第"+gameUpCount+"启动");
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("_UpGame", gameUpCount+1);
        // commit writes synchronously, so the incremented count is stored before onCreate returns.
        editor.commit();
    }



}
