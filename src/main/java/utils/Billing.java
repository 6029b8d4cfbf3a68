/*
 * Unity-facing entry points that log and forward to the BillingManager singleton. Init must run
 * first, because it stores the SKU list and builds the billing client that Vip and Pay rely on.
 */
package utils;

import android.app.Activity;
import android.util.Log;

public class Billing {
    public static String TAG = "GLZ_GAME";
    public static void Init(Activity activity, String skuList)
    {
        Log.e(TAG, "Init !!@@@");
        BillingManager.init(activity, skuList);
    }
    public static void Vip(Activity activity, String sku)
    {
        Log.e(TAG,"Vip!"+sku);
        BillingManager.purchaseSubscription(activity,sku);
    }
    public static void Pay(Activity activity, String sku)
    {
        Log.e(TAG,"Pay!"+sku);
        BillingManager.purchaseInApp(activity,sku);
    }
}
