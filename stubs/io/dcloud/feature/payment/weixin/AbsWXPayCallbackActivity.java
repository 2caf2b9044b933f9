package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the host runtime's WeChat pay callback: always answers unpaid and closes. */
public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
