// Stand-in for the Google Mobile Ads SDK: an ad that failed to show.
package com.google.android.gms.ads;

public class AdError {
}
