// Stand-in for the Play Billing Library's PurchasesUpdatedListener (no registry here serves the library).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
