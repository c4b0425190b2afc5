// Stand-in for the com.buongiorno.wrapper library (outside, not served): it wraps framework calls, and this makes the call it wraps.
package com.buongiorno.wrapper;

import android.app.Activity;

public class SuperStartActivity extends Activity {
}
