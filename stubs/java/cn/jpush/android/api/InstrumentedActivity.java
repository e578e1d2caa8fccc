// Stand-in for the JPush Android client (cn.jpush.android.api): the Activity base class of the
// push client, here a plain Activity (not the real library).
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
