// Stand-in for androidx.appcompat (not served by Maven Central or Debian): the framework Activity does the work.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
