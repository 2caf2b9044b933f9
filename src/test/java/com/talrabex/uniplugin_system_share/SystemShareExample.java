/*
 * Drives one incoming intent through the plugin the way the host would, and prints each answer as
 * JSON. It starts the hooks class named in the asset and builds the intent from share.* system
 * properties. It prints which activity the manifest resolves that intent to. A PandoraEntry page
 * is then taken through create, start and resume, with the module's matching callback called after
 * each page step, and the file is requested. After a pause, stop, restart and resume, the file is
 * requested again, so both answers can be compared.
 */
package com.talrabex.uniplugin_system_share;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.PandoraEntry;
import io.dcloud.feature.uniapp.UniAppHookProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;

/**
 * Plays the host runtime's part for one incoming intent; not run by plain mvn test. Start with
 * mvn -q test -Dtest=SystemShareExample -Dshare.action=SEND -Dshare.type=application/pdf
 * -Dshare.uri=file:///some/file.pdf -Dshare.options='{"onlyOnce":true}'
 */
@RunWith(RobolectricTestRunner.class)
public class SystemShareExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject plugin;
        try (InputStream in = app.getAssets().open("dcloud_uniplugins.json")) {
            plugin = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"))
                    .getJSONArray("nativePlugins").getJSONObject(0);
        }
        ((UniAppHookProxy) Class.forName(plugin.getString("hooksClass")).getConstructor().newInstance())
                .onCreate(app);

        String action = System.getProperty("share.action", "VIEW");
        String type = System.getProperty("share.type");
        String uri = System.getProperty("share.uri");
        // An action with no dot is taken as a short name, so SEND becomes
        // android.intent.action.SEND; a full name is used as given.
        Intent intent = new Intent(action.contains(".") ? action : "android.intent.action." + action);
        // SEND carries the file as the EXTRA_STREAM extra beside a separate MIME type; every other
        // action carries it as the intent's data, as the module's tests also do for VIEW.
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            intent.setType(type).putExtra(Intent.EXTRA_STREAM, uri == null ? null : Uri.parse(uri));
        } else {
            intent.setDataAndType(uri == null ? null : Uri.parse(uri), type);
        }
        // This is only reported and not asserted; "no activity" means no manifest filter matches
        // this action and type.
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        System.out.println("resolved to: " + (resolved == null ? "no activity" : resolved.activityInfo.name));

        ActivityController<PandoraEntry> page = Robolectric.buildActivity(PandoraEntry.class, intent);
        WXSDKEngine.DestroyableModule module = (WXSDKEngine.DestroyableModule) Class.forName(
                plugin.getJSONArray("plugins").getJSONObject(0).getString("class")).getConstructor().newInstance();
        // The instance is set before page.create, so every later callback can reach the page's
        // Context through it.
        module.mWXSDKInstance = new WXSDKInstance(page.get());
        page.create();
        module.onActivityCreate();
        page.start();
        module.onActivityStart();
        page.resume();
        module.onActivityResume();
        call(module);

        page.pause();
        module.onActivityPause();
        page.stop();
        module.onActivityStop();
        // restart brings the stopped page back, and onActivityStart is called again, so the second
        // answer shows what the module gives after a stop and a fresh start.
        page.restart();
        module.onActivityStart();
        page.resume();
        module.onActivityResume();
        call(module);
    }

    private static void call(Object module) throws Exception {
        JSCallback print = data -> System.out.println(JSON.toJSONString(data));
        // Reflection avoids a compile-time tie to the module class named in the asset;
        // share.options defaults to an empty JSON object.
        module.getClass().getMethod("getOpenedOrSharedFile", JSONObject.class, JSCallback.class)
                .invoke(module, JSON.parseObject(System.getProperty("share.options", "{}")), print);
    }
}
