/*
 * Tests Billing on Robolectric against the billing stub's store, which sells what its catalogue
 * file lists and answers a purchase flow only when paying is set. Every test clears the
 * BillingManager singleton and runs Init first, so the first Unity message is always the price
 * list; afterwards the static paying flag is reset. Results are read from ShadowLog under the
 * manager's tag and under Unity, where the UnityPlayer stub logs each message.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Before
    public void init() {
        // The singleton is cleared before Init so each test gets a new manager and a new client.
        BillingManager.instance = null;  // a new process
        Billing.Init(activity, "gold_100|gems_500|not_sold");
    }

    @After
    public void unpaid() {
        // paying is static; left true, it would make the next test's purchase flows paid.
        BillingClient.paying = false;
    }

    @Test
    public void initSendsPricesOfTheProductsTheStoreSells() {
        // not_sold has no in-app entry in the catalogue and is dropped; each product that is sold
        // adds sku|price in the order requested.
        assertEquals(List.of("main.InitPrices: gold_100|$0.99|gems_500|$4.99"), logs("Unity"));
    }

    @Test
    public void unpaidPayEndsWithoutResult() {
        Billing.Pay(activity, "gold_100");

        // Unpaid, the store answers USER_CANCELED (code 1), which the manager logs; Unity still
        // holds only the price message.
        assertTrue(logs(BillingManager.TAG).contains("onPurchasesUpdated~~~~~1"));
        assertEquals(1, logs("Unity").size());
    }

    @Test
    public void paidPurchaseGoesToUnityAndIsConsumed() throws Exception {
        BillingClient.paying = true;
        Billing.Pay(activity, "gold_100");

        // Index 1, because index 0 is the price message from init().
        String payResult = logs("Unity").get(1);
        assertTrue(payResult.startsWith("main.PayResult: "));
        JSONObject purchase = new JSONObject(payResult.substring("main.PayResult: ".length()));
        assertEquals("gold_100", purchase.getString("productId"));
        int[] consumeAgain = new int[1];
        // Consuming the same token a second time must give ITEM_NOT_OWNED, which proves Billing
        // already consumed it; the stub's store drops a token on its first consume.
        BillingManager.getInstance().billingClient.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchase.getString("purchaseToken")).build(),
                (result, token) -> consumeAgain[0] = result.getResponseCode());
        assertEquals(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, consumeAgain[0]);
    }

    @Test
    public void vipBuysTheSubscription() {
        BillingClient.paying = true;
        Billing.Vip(activity, "vip_month");

        // This succeeds only if the catalogue sells vip_month as a subscription.
        assertTrue(logs("Unity").get(1).startsWith("main.PayResult: {\"productId\":\"vip_month\""));
    }

    @Test
    public void skuNotSoldAsThatTypeLaunchesNoFlow() {
        BillingClient.paying = true;
        // not_sold is not sold as an in-app product and gold_100 is not a subscription, so even
        // with paying set neither call may log onPurchasesUpdated.
        Billing.Pay(activity, "not_sold");
        Billing.Vip(activity, "gold_100");

        assertFalse(logs(BillingManager.TAG).stream().anyMatch(message -> message.startsWith("onPurchasesUpdated")));
    }
}
