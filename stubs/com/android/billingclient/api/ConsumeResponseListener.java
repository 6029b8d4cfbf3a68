// Stand-in for the Play Billing Library's ConsumeResponseListener (no registry here serves the library).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
