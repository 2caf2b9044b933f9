/*
 * Application hook whose callbacks for main and sub-process creation do nothing.
 */
package com.talrabex.uniplugin_system_share;

import android.app.Application;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class SystemShareModule_AppProxy implements UniAppHookProxy {
    @Override
    public void onCreate(Application application) {
    }

    @Override
    public void onSubProcessCreate(Application application) {

    }
}
