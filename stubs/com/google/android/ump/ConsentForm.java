// Stand-in for the UMP consent SDK (not served here): a consent form; shown, it is dismissed at
// once with consent OBTAINED.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
