/*
 * Sells ad removal as a monthly or yearly subscription through the Play Store in-app billing
 * service. The activity binds to that service on create, and the toggle buttons pick the SKU that
 * the purchase button sends to getBuyIntent. The returned pending intent is launched for a result.
 * On a successful result the bought product id is read from the purchase JSON, saved in AppPrefs,
 * and announced with an AdsRemoveEvent on RxBus. The service is unbound on destroy if it is
 * connected.
 */
package com.renvetor.miss.keeper.core.activity;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.hwangjr.rxbus.RxBus;
import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityBillingBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.analytics.Analytics;
import com.renvetor.miss.keeper.core.model.event.AdsRemoveEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingActivity extends BaseActivity {
    private ActivityBillingBinding binding;
    private IInAppBillingService billingService;
    /**
     * Starts as the yearly SKU to match the yearly option, which setupListeners selects first.
     */
    private String selectedSku = "sku_yearly";

    /**
     * Holds the binder while connected. billingService stays null until onServiceConnected runs
     * and again after a disconnect.
     */
    ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, BillingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_billing);

        // The intent is limited to the Play Store package, because service intents must be
        // explicit for bindService.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent,  connection, BIND_AUTO_CREATE);

        setupListeners();
    }

    private void setupListeners() {
        binding.yearlyOption.setSelected(true);

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.yearlyOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.yearlyOption.setSelected(true);
                binding.monthlyOption.setSelected(false);
                binding.purchaseButton.setText(R.string.billing_remove_ads_yearly);
                binding.yearlyBadge.setVisibility(View.VISIBLE);
                binding.monthlyBadge.setVisibility(View.INVISIBLE);
                selectedSku = "sku_yearly";
            }
        });

        binding.monthlyOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.yearlyOption.setSelected(false);
                binding.monthlyOption.setSelected(true);
                binding.purchaseButton.setText(R.string.billing_remove_ads_monthly);
                binding.yearlyBadge.setVisibility(View.INVISIBLE);
                binding.monthlyBadge.setVisibility(View.VISIBLE);
                selectedSku = "sku_monthly";
            }
        });

        binding.purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any SKU other than the monthly one is logged as the yearly plan.
                String plan = selectedSku.equals("sku_monthly") ? "monthly" : "yearly";
                Analytics.logEvent("remove ads", "button", plan);

                try {
                    purchase(selectedSku);
                } catch (Exception e) {
                    Toast.makeText(v.getContext(), R.string.toast_purchase_billing_error, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    private void purchase(String sku) throws IntentSender.SendIntentException, RemoteException {
        // Uses billing API version 3 with item type "subs" and an empty developer payload.
        Bundle bundle = billingService.getBuyIntent(3, getPackageName(), sku, "subs", "");
        PendingIntent pendingIntent = bundle.getParcelable("BUY_INTENT");
        // A RESPONSE_CODE of 0 is the billing API's OK code. Any other code returns without a
        // message to the user.
        if (bundle.getInt("RESPONSE_CODE") == 0) {
            startIntentSenderForResult(pendingIntent.getIntentSender(), 1999, new Intent(), 0, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingService != null) {
            unbindService(connection);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1999 is the request code passed to startIntentSenderForResult in purchase, so only the
        // purchase flow's result is handled here.
        if (requestCode == 1999 && data != null) {

            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            // 结账成功
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject object = new JSONObject(purchaseData);
                    // productId in the purchase JSON decides which subscription flag is stored.
                    // Either known SKU also posts AdsRemoveEvent so other screens can react.
                    String sku = object.getString("productId");

                    if (sku.equals("sku_monthly")) {
                        AppPrefs.setBillingSkuMonthly(true);
                        RxBus.get().post(new AdsRemoveEvent());
                    } else if (sku.equals("sku_yearly")) {
                        AppPrefs.setBillingSkuYearly(true);
                        RxBus.get().post(new AdsRemoveEvent());
                    }
                    // The success toast is shown for any parsed purchase, including a product id
                    // that matches neither SKU.
                    Toast.makeText(this, R.string.toast_purchase_remove_ads_successfully, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    Toast.makeText(this, R.string.toast_purchase_billing_error, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }
}
