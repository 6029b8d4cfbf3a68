/*
 * Reads string values from the application's manifest meta-data by key: the Umeng app key and
 * channel, and the app-open ad unit id.
 */
package GKUtils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AdsUtils {
    public static String GetUmengAppKey(Context context) {
        return getMetaData(context, "UMENG_APPKEY");
    }

    public static String GetUmengChannelId(Context context) {
        return getMetaData(context, "UMENG_CHANNEL");
    }

    public static String GetAppOpenAdUnitId(Context context) {
        return getMetaData(context, "APP_OPEN_AD_UNIT_ID");
    }

    /**
     * Gives null both when the key has no entry and when the package lookup throws
     * NameNotFoundException, after printing the stack trace.
     */
    static String getMetaData(Context context, String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
