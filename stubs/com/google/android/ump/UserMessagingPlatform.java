// Stand-in for the UMP consent SDK (not served here). The first consent update reports consent
// REQUIRED with a form available; a form shown is dismissed at once with consent OBTAINED; after
// that consent is OBTAINED and ads may be requested. The status is kept in SharedPreferences
// "ump_stand_in"; callbacks are posted on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new DeviceConsent(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
            OnConsentFormLoadFailureListener failureListener) {
        DeviceConsent consent = new DeviceConsent(context);
        ConsentForm form = (activity, dismissedListener) -> {
            consent.setStatus(ConsentInformation.ConsentStatus.OBTAINED);
            post(() -> dismissedListener.onConsentFormDismissed(null));
        };
        post(() -> successListener.onConsentFormLoadSuccess(form));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final class DeviceConsent implements ConsentInformation {
        private final SharedPreferences preferences;

        DeviceConsent(Context context) {
            preferences = context.getApplicationContext().getSharedPreferences("ump_stand_in", 0);
        }

        void setStatus(int status) {
            preferences.edit().putInt("status", status).commit();
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener successListener,
                OnConsentInfoUpdateFailureListener failureListener) {
            if (getConsentStatus() == ConsentStatus.UNKNOWN) {
                setStatus(ConsentStatus.REQUIRED);
            }
            post(successListener::onConsentInfoUpdateSuccess);
        }

        @Override
        public int getConsentStatus() {
            return preferences.getInt("status", ConsentStatus.UNKNOWN);
        }

        @Override
        public boolean isConsentFormAvailable() {
            return getConsentStatus() != ConsentStatus.UNKNOWN;
        }

        @Override
        public boolean canRequestAds() {
            return getConsentStatus() == ConsentStatus.OBTAINED;
        }
    }
}
