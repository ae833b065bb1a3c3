// Stand-in for the store's billing service, not the store. It answers unpaid: getBuyIntent gives
// RESPONSE_CODE 3 (BILLING_UNAVAILABLE) unless a test called setPurchasable(true); then it gives
// RESPONSE_CODE 0 and a BUY_INTENT, and the test returns purchaseResult(sku) as the activity result.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingServiceStandIn extends Service {
    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static boolean purchasable;

    /** Test hook: true lets getBuyIntent offer a purchase. */
    public static void setPurchasable(boolean purchasable) {
        BillingServiceStandIn.purchasable = purchasable;
    }

    /** Test hook: the result data the store returns after a successful purchase of sku. */
    public static Intent purchaseResult(String sku) {
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("productId", sku);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Intent()
                .putExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK)
                .putExtra("INAPP_PURCHASE_DATA", purchase.toString())
                .putExtra("INAPP_DATA_SIGNATURE", "");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                Bundle bundle = new Bundle();
                if (!purchasable) {
                    bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
                    return bundle;
                }
                Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
                bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
                bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(BillingServiceStandIn.this, 0, buy, PendingIntent.FLAG_IMMUTABLE));
                return bundle;
            }
        };
    }
}
