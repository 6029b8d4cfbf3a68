/*
 * Wraps Google Play Billing in a lazily created singleton. connect stores the pipe-separated SKU
 * list and builds the client. Each request then goes through executeServiceRequest, which runs it
 * at once when connected, or defers it until a connection attempt succeeds. After each successful
 * setup, the in-app prices are sent to Unity. Completed purchases come back through
 * onPurchasesUpdated, which sends the purchase JSON to Unity and consumes purchased items. All
 * results reach the game through UnitySendMessage to GameObject main.
 */
package utils;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * The single instance returned by getInstance and used by every static entry point.
     */
    static BillingManager instance;
    public static String TAG = "GLZ_GAME";
    /**
     * Static, so the list stored by connect is shared by the price query and by in-app purchases;
     * it holds SKUs joined by |.
     */
    static String skuList;
    BillingClient billingClient;
    /**
     * Set true only when setup finishes with OK, and reset by onBillingServiceDisconnected; it
     * decides whether a request runs now or triggers a new connection.
     */
    boolean connected = false;

    /**
     * Splits on a literal pipe, which is escaped because split takes a regex: "coin_a|coin_b"
     * gives [coin_a, coin_b]. String.split drops trailing empty pieces, while "a||b" keeps an
     * empty middle entry. A null list throws NullPointerException.
     */
    static List<String> splitSkus(String skuList) {
        List<String> resultList = new ArrayList<>();
        String[] strs = skuList.split("\\|");
        for (int i = 0; i < strs.length; i++) {
            resultList.add(strs[i]);
        }
        return resultList;
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public static void init(Activity activity, String skuList) {
        getInstance().connect(activity, skuList);
    }

    /**
     * When disconnected, the runnable runs only if the new connection reports OK; on any other
     * setup result it is dropped with no callback.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            Log.d(TAG, "executeServiceRequest");

            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable);
        }
    }

    /**
     * Queries details for every configured in-app SKU, not just the requested one, then launches
     * the purchase flow for the entry whose SKU equals sku. If nothing matches or the query fails,
     * no purchase screen appears.
     */
    public static void purchaseInApp(Activity activity, String sku) {
        Runnable purchase = new Runnable() {
            String sku;
            Activity activity;
            // Stores the arguments in the anonymous Runnable and returns it, so the request can be
            // built and handed on in one expression.
            public Runnable setParam(Activity activity,String sku) {
                this.activity = activity;
                this.sku = sku;
                return this;
            }

            @Override
            public void run() {
                List<String> skuList = splitSkus(BillingManager.skuList);
                SkuDetailsParams.Builder p = SkuDetailsParams.newBuilder();
                p.setSkusList(skuList).setType("inapp");
                getInstance().billingClient.querySkuDetailsAsync(p.build(), new SkuDetailsResponseListener(){
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        Log.d(TAG,"Pay~~~:"+billingResult.getResponseCode());
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            for (SkuDetails skuDetails : list) {
                                if (skuDetails.getSku().equals(sku)) {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                    getInstance().billingClient.launchBillingFlow(activity, flowParams);
                                }
                            }
                        }
                    }
                });
            }
        }.setParam(activity,sku);
        getInstance().executeServiceRequest(purchase);
    }

    /**
     * Same flow as purchaseInApp, but it queries only the requested SKU with type subs, so it does
     * not depend on the stored SKU list.
     */
    public static void purchaseSubscription(Activity activity, String sku) {
        Runnable runnable = new Runnable() {
            String sku;
            Activity activity;
            public Runnable setParam(Activity activity,String sku) {
                this.activity = activity;
                this.sku = sku;
                return this;
            }

            @Override
            public void run() {

                List<String> skuList =  new ArrayList<>();
                skuList.add(sku);

                SkuDetailsParams.Builder p = SkuDetailsParams.newBuilder();
                p.setSkusList(skuList).setType("subs");
                getInstance().billingClient.querySkuDetailsAsync(p.build(), new SkuDetailsResponseListener(){
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            for (SkuDetails skuDetails : list) {
                                if (skuDetails.getSku().equals(sku)) {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                    getInstance().billingClient.launchBillingFlow(activity, flowParams);
                                }
                            }
                        }
                    }
                });
            }
        }.setParam(activity,sku);
        getInstance().executeServiceRequest(runnable);
    }

    /**
     * Builds a new client on each call, with pending purchases enabled and this object as the
     * purchase listener; the logging runnable only serves to drive executeServiceRequest into its
     * connect path.
     */
    public void connect(Activity activity, String skuList) {
        this.skuList = skuList;

        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"cccc_login");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Log.d(TAG, "onPurchasesUpdated~~~~~"+billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (int i=0;i<purchases.size();i++) {
                handlePurchase(purchases.get(i));
            }
        }
    }

    void handlePurchase(Purchase purchase)
    {
        // Unity receives the purchase JSON for every purchase state, including pending, before any
        // consumption.
        UnityPlayer.UnitySendMessage("main", "PayResult", purchase.getOriginalJson());
        // Only completed purchases are consumed, which makes the same SKU purchasable again.
        if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED)
        {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // The consume result is ignored, so a failed consume is not retried here.
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {

                }
            };
            getInstance().billingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * On OK, the waiting request runs before the price query, and both run after every successful
     * setup, reconnects included.
     */
    void startServiceConnection(final Runnable executeOnSuccess) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int billingResponseCode = billingResult.getResponseCode();
                Log.d(TAG, "Setup finished. Response code: " + billingResponseCode);
                if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                    queryInAppPrices();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                connected = false;
            }
        });
    }

    void queryInAppPrices() {

        List<String> skuList = splitSkus(BillingManager.skuList);

        SkuDetailsParams.Builder p = SkuDetailsParams.newBuilder();
        p.setSkusList(skuList).setType("inapp");
        billingClient.querySkuDetailsAsync(p.build(), new SkuDetailsResponseListener(){
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // Pairs are joined in the order Play returns them, so SKUs a at $0.99 and b at
                // $1.99 give "a|$0.99|b|$1.99"; the counter i only suppresses the separator before
                // the first pair.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

                    // Sent to Unity as "sku|price|sku|price..."
                    int i = 0;
                    String result = "";
                    for (SkuDetails skuDetails : list) {
                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        if (i != 0)
                            result += "|";
                        i++;
                        result += sku + "|" + price;
                    }
                    UnityPlayer.UnitySendMessage("main", "InitPrices", result);
                }
                else {
                    // A failed query reaches only the log, and Unity gets no InitPrices message in
                    // that case.
                    Log.d(TAG, "querySkuDetailsAsync=>" + billingResult.getResponseCode() + ";" + billingResult.getDebugMessage());
                }
            }
        });
    }
}
