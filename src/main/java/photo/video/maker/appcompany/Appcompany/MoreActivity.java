/*
 * Builds the app's "more" screen: a toolbar with an up button, an optional ad, and buttons that
 * open the purchase screen, the Play Store listing, a share sheet, a mail composer and the privacy
 * policy screen. The ad is added only while PrefManager reports ads as not removed.
 * isNetworkAvailable gates the rate and share actions, which show a toast instead when offline.
 */
package photo.video.maker.appcompany.Appcompany;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evbenex.contrast.R;

import java.util.Objects;

public class MoreActivity extends AppCompatActivity {
    public RelativeLayout adContainer;
    public LinearLayout purchaseButton;
    public LinearLayout rateButton;
    public LinearLayout shareButton;
    public LinearLayout feedbackButton;
    public LinearLayout privacyButton;

     public PrefManager prefManager;

    /**
     * Returns true when an active network exists and is connected or still connecting, and false
     * when there is no active network at all.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492897);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar options are set only when the layout provides a toolbar; requireNonNull
        // throws if setSupportActionBar left no action bar.
        if (toolbar != null) {
            Objects.requireNonNull(getSupportActionBar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        prefManager = new PrefManager(this);

        adContainer = findViewById(2131296328);

        // The flag is read once in onCreate, so a purchase made in InAppPurchaseActivity removes
        // the ad only once this activity is created again.
        if (!prefManager.isAdRemoved()) {
            AdView adView = new AdView(this);
            // A medium-rectangle (300x250 dp) AdView is built in code and added to the container
            // before its request is loaded.
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        purchaseButton = findViewById(2131296711);
        rateButton = findViewById(2131296718);
        shareButton = findViewById(2131296726);
        feedbackButton = findViewById(2131296701);
        privacyButton = findViewById(2131296717);

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(),
                        InAppPurchaseActivity.class);
                startActivity(myIntent);
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store URL is built from this app's own package name, so it points to the
                // listing of the installed app.
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));

                    // NEW_TASK opens the handling app in a separate task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    // The message ends with the same store link that the rate button opens.
                    send.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Photo Video Maker application. Check it out:" + "http://play.google.com/store/apps/details?id=" + getPackageName());

                    send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(send, "Share with Friends"));
                } else Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        });

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle e-mail messages.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                // If the chooser cannot be started, the ActivityNotFoundException is swallowed, so
                // the tap has no visible effect.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    // no mail client installed
                }
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),
                        Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow through the same back handling, so both close this screen.
        onBackPressed();
        return true;
    }
}
