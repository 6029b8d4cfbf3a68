// Stand-in for the Play Billing Library's BillingClient and for Google Play's store behind it
// (neither is here). The store sells the products of a catalogue file, one "sku type price" line
// each: stubs/billing-catalogue.txt, or the file that -Dbilling.catalogue names. A purchase flow
// is answered unpaid unless a test's own call sets paying.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    /** Set only by a test's own call: the store then answers a purchase flow with a purchase. */
    public static boolean paying = false;
    /** Tokens of the purchases that the store holds and that are not consumed yet. */
    private static final Set<String> ownedTokens = new HashSet<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Reports OK at once on the calling thread, unlike the library, which binds to the billing
     * service and answers later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        Map<String, SkuDetails> sold = catalogue(params.skuType);
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skusList) {
            if (sold.containsKey(sku)) {
                details.add(sold.get(sku));
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    /**
     * The listener runs before this returns, unlike the library, which answers after the purchase
     * screen closes.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paying) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "unpaid"), null);
        } else {
            Purchase purchase = new Purchase(params.skuDetails.getSku(), UUID.randomUUID().toString());
            ownedTokens.add(purchase.getPurchaseToken());
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        int code = ownedTokens.remove(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        consumeListener.onConsumeResponse(new BillingResult(code, ""), params.purchaseToken);
    }

    private static Map<String, SkuDetails> catalogue(String skuType) {
        Map<String, SkuDetails> sold = new HashMap<>();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("billing.catalogue", "stubs/billing-catalogue.txt")))) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 3 && fields[1].equals(skuType)) {
                    sold.put(fields[0], new SkuDetails(fields[0], fields[2]));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return sold;
    }
}
