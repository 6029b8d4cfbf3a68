// Stand-in for the Play Billing Library's Purchase (no registry here serves the library).
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String purchaseToken;
    private final String originalJson;

    Purchase(String sku, String purchaseToken) {
        this.purchaseToken = purchaseToken;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("productId", sku);
        json.put("purchaseToken", purchaseToken);
        json.put("purchaseState", PurchaseState.PURCHASED);
        originalJson = new JSONObject(json).toString();
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * Fixed at PURCHASED in this stub; the library's Purchase can also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
