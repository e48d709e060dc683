// Stand-in for androidx.appcompat's AppCompatActivity (not served here): the app calls nothing
// that android.app.Activity lacks, so it is a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
