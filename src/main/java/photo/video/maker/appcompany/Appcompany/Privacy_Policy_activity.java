package photo.video.maker.appcompany.Appcompany;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import photo.video.maker.appcompany.R;

/**
 * Shows the privacy policy page that the purchase and "more" screens link to.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView policyView = findViewById(R.id.privacyWebView);
        policyView.loadUrl(getString(R.string.privacy_policy_url));
    }
}
