// Stand-in for the Play Billing Library's BillingClientStateListener (no registry here serves the library).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
