// Stand-in for Google's User Messaging Platform (consent): the parameters of a consent request,
// which the stand-in has no server to send to.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
