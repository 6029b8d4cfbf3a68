// Stand-in for the Play Billing Library's SkuDetailsResponseListener (no registry here serves the library).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
