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
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.ImmutableList;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Store;

import java.util.List;

public class InAppPurchaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public AppCompatImageView logoImage;
    public LinearLayout closeButton;
    public LinearLayout premiumButton;
     public AppCompatTextView privacyPolicyText;

    public BillingClient billingClient;
    public FirebaseAnalytics analytics;
    public PrefManager prefManager;

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(2130771980, 2130771981);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492895);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("PVMInAppScreenOpenId", 2);
        analytics.logEvent("PVMInAppScreenOpen", bundle);

        prefManager = new PrefManager(this);

        BillingClient.Builder builder = new BillingClient.Builder(this);
        builder.b();
        builder.c = this;
        billingClient = builder.a();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

        QueryPurchasesParams.Builder builderPurchases = QueryPurchasesParams.a();
        builderPurchases.a = "inapp";
        billingClient.queryPurchasesAsync(
                builderPurchases.a(),
                new PurchasesQueryListener(this));

        // Fetch the FCM registration token
        Store store = FirebaseMessaging.n;
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(FirebaseApp.b());
        }
        FirebaseInstanceIdInternal instanceId = messaging.b;
        Task tokenTask;
        if (instanceId != null) {
            tokenTask = instanceId.b();
        } else {
            TaskCompletionSource<String> source = new TaskCompletionSource<>();
            messaging.h.execute(new com.google.firebase.messaging.c_2(messaging, source, 1));
            tokenTask = source.a;
        }
        tokenTask.addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.o()) {
                            Log.w("Start_Activity", "Fetching FCM registration token failed", task.j());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.k();

                        // Log
                        String msg = getString(2131886220, token);
                        Log.d("Start_Activity", msg);
                    }
                });

        // Privacy policy link
        privacyPolicyText = (AppCompatTextView) findViewById(2131297173);
        Spanned spContent = Html.fromHtml("<a href='https://policy.example/privacypolicy'>Privacy Policy</a>");
        privacyPolicyText.setText(spContent);

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        logoImage = findViewById(2131296582);

        closeButton = findViewById(2131296702);
        premiumButton = findViewById(2131296711);

        Glide.a(this).r.c(this)
                .l(2131165407)
                .B(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        logoImage.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.c)
                .into(logoImage);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2130771980, 2130771981);
            }
        });

        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("PVMInAppScreenPremiumClickId", v.getId());
                analytics.logEvent("PVMInAppScreenPremiumClick", bundle);
                try {
                    ProductDetailsListener productDetailsResponseListener = new ProductDetailsListener(InAppPurchaseActivity.this);
                    QueryProductDetailsParams.Builder queryProductDetailsParams = QueryProductDetailsParams.a();
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.a();
                    productBuilder.a = "photovideomakerappcompany.remove.ads";
                    productBuilder.b = "inapp";
                    queryProductDetailsParams.b(ImmutableList.A(productBuilder.a()));
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams.a(), productDetailsResponseListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        int responseCode = billingResult.a;
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : list) {
                if (purchase.b() == 1) {
                    AcknowledgeListener acknowledgePurchaseResponseListener = new AcknowledgeListener(this);
                    if (!purchase.d()) {
                        AcknowledgePurchaseParams.Builder acknowledgePurchaseParamsBuilder =
                                AcknowledgePurchaseParams.a();
                        acknowledgePurchaseParamsBuilder.a = purchase.c();
                        billingClient.acknowledgePurchase(
                                acknowledgePurchaseParamsBuilder.a(),
                                acknowledgePurchaseResponseListener);
                    } else {
                        if (purchase.a().contains("photovideomakerappcompany.remove.ads")) {
                            prefManager.setAdRemoved(true);
                        }
                    }
                }
            }
        } else if (responseCode == 1) {
            // user cancelled: nothing to do
        } else if (responseCode == 7) {
            QueryPurchasesParams.Builder builderPurchases = QueryPurchasesParams.a();
            builderPurchases.a = "inapp";
            billingClient.queryPurchasesAsync(
                    builderPurchases.a(),
                    new PurchasesQueryListener(this));
        }
    }
}
