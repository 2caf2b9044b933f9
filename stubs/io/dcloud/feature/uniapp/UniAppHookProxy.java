package io.dcloud.feature.uniapp;

import android.app.Application;

/** Stand-in for the host runtime's hook interface, called at application start. */
public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
