package com.taobao.weex;

import android.content.Context;

/** Stand-in for the host runtime's page instance: holds the page's Context. */
public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
