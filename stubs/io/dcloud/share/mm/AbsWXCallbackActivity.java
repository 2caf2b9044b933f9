package io.dcloud.share.mm;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the host runtime's WeChat share and sign-in callback: closes once created. */
public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
