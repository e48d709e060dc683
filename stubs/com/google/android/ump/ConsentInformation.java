// Stand-in for Google's User Messaging Platform (consent): no consent server is reachable, so an
// update always succeeds without requiring a form, and ads may be requested once it has.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private boolean updated;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        updated = true;
        success.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return updated;
    }
}
