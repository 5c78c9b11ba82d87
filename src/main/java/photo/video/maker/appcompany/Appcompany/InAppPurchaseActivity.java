/*
 * Shows the remove-ads purchase screen and drives the Play Billing flow for a single in-app
 * product. onCreate opens a BillingClient connection and, once setup succeeds, has
 * PurchasesQueryListener restore an earlier purchase. The premium button queries product details,
 * and ProductDetailsListener launches the billing flow from that answer. The flow's result comes
 * back to onPurchasesUpdated, which either acknowledges a new purchase through AcknowledgeListener
 * or sets the flag directly. The helper listeners reach back into the public billingClient,
 * prefManager and analytics fields, so onCreate must set these before any callback fires.
 */
package photo.video.maker.appcompany.Appcompany;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import photo.video.maker.appcompany.R;

import java.util.List;

public class InAppPurchaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public AppCompatImageView logoImage;
    public LinearLayout closeButton;
    public LinearLayout premiumButton;
     public AppCompatTextView privacyPolicyText;

    /**
     * Shared with ProductDetailsListener, which calls launchBillingFlow on it; built in onCreate
     * with this activity registered as the PurchasesUpdatedListener.
     */
    public BillingClient billingClient;
    public FirebaseAnalytics analytics;
    /**
     * Read by AcknowledgeListener and PurchasesQueryListener to persist the ad-removal flag.
     */
    public PrefManager prefManager;

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492895);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("PVMInAppScreenOpenId", 2);
        analytics.logEvent("PVMInAppScreenOpen", bundle);

        // Created before startConnection below, because a restore through PurchasesQueryListener
        // writes to it as soon as billing setup finishes.
        prefManager = new PrefManager(this);

        // enablePendingPurchases lets the client report purchases that are not yet paid;
        // onPurchasesUpdated acts only on those in state 1 (PURCHASED).
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // restore an earlier purchase once the connection is up
                if (billingResult.getResponseCode() == 0) {
                    // Only in-app (one-time) products are queried, which matches the single
                    // remove-ads product id used in the purchase flow.
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                            new PurchasesQueryListener(InAppPurchaseActivity.this));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

        // Fetch the FCM registration token
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("Start_Activity", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log
                        String msg = getString(2131886220, token);
                        Log.d("Start_Activity", msg);
                    }
                });

        // Privacy policy link
        privacyPolicyText = findViewById(2131297173);
        // The anchor only provides the link styling; taps are handled by the click listener below,
        // which opens Privacy_Policy_activity.
        Spanned spContent = Html.fromHtml("<a href='https://policy.example/privacypolicy'>Privacy Policy</a>");
        privacyPolicyText.setText(spContent);

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Privacy_Policy_activity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a Privacy_Policy_activity already in the task,
                // clearing the activities above it instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        logoImage = findViewById(2131296582);

        closeButton = findViewById(2131296702);
        premiumButton = findViewById(2131296711);

        // The logo view is made visible only in onResourceReady, after Glide has loaded the image;
        // a failed load leaves the visibility the layout gave it.
        Glide.with(this)
                .load(2131165407)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's default handling instead
                        // of marking it as consumed by this listener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        logoImage.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(logoImage);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
            }
        });

        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The clicked view's id is sent as the event's value.
                bundle.putInt("PVMInAppScreenPremiumClickId", v.getId());
                analytics.logEvent("PVMInAppScreenPremiumClick", bundle);
                // Errors while building the query are only printed. The details arrive
                // asynchronously in ProductDetailsListener, which opens the purchase dialog.
                try {
                    ProductDetailsListener productDetailsResponseListener = new ProductDetailsListener(InAppPurchaseActivity.this);
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("photovideomakerappcompany.remove.ads").setProductType("inapp").build();
                    billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                            .setProductList(ImmutableList.of(product)).build(), productDetailsResponseListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called by Play Billing when the flow started by launchBillingFlow ends. Code 0 (OK) with a
     * non-null list processes each purchase, and 1 (USER_CANCELED) is ignored. Code 7
     * (ITEM_ALREADY_OWNED) reruns the restore query, so a product the user already owns still sets
     * the flag. Every other code is ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                // Only PURCHASED (state 1) entries count; pending ones are skipped until a later
                // update reports them as purchased.
                if (purchase.getPurchaseState() == 1) {
                    AcknowledgeListener acknowledgePurchaseResponseListener = new AcknowledgeListener(this);
                    // An unacknowledged purchase sets the flag only once AcknowledgeListener
                    // reports success. An already acknowledged one sets it right here, provided it
                    // includes the remove-ads id.
                    if (!purchase.isAcknowledged()) {
                        billingClient.acknowledgePurchase(
                                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                                acknowledgePurchaseResponseListener);
                    } else {
                        if (purchase.getProducts().contains("photovideomakerappcompany.remove.ads")) {
                            prefManager.setAdRemoved(true);
                        }
                    }
                }
            }
        } else if (responseCode == 1) {
            // user cancelled: nothing to do
        } else if (responseCode == 7) {
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                    new PurchasesQueryListener(this));
        }
    }
}
