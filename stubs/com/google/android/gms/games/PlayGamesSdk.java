// Stand-in for Play Games Services v2 (no games server is reachable): there is nothing to set up.
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {

    public static void initialize(Context context) {
    }
}
