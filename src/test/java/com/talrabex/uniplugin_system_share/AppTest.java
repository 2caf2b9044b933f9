/*
 * Checks under Robolectric that the app's wiring to the host holds. The first native plugin in the
 * dcloud_uniplugins.json asset must name a hooks class that can be built and started, and a module
 * class that extends DestroyableModule. The two wxapi activities must be declared exported and
 * must close as soon as they are created. Logger must write everything under the one tag
 * hpplay-demo, with a thread prefix.
 */
package com.talrabex.uniplugin_system_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.athree_CallTransfer.Logger;
import com.taobao.weex.WXSDKEngine;

import cn.torvonor.dxfangfengbao.BuildConfig;
import io.dcloud.feature.uniapp.UniAppHookProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.util.List;

/** Registration with the host, the WeChat callbacks and logging. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registeredClassesLoadAsHostTypes() throws Exception {
        JSONObject plugin;
        try (InputStream in = app.getAssets().open("dcloud_uniplugins.json")) {
            // Only the first entry of nativePlugins is read, and readAllBytes needs Java 9 or
            // later.
            plugin = JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("nativePlugins").getJSONObject(0);
        }
        // Loading by name proves that the asset's string is a real class with a public no-argument
        // constructor; a typo fails here with ClassNotFoundException or NoSuchMethodException.
        Object hooks = Class.forName(plugin.getString("hooksClass")).getConstructor().newInstance();
        ((UniAppHookProxy) hooks).onCreate(app);
        JSONObject module = plugin.getJSONArray("plugins").getJSONObject(0);
        assertEquals("module", module.getString("type"));
        assertTrue(Class.forName(module.getString("class")).getConstructor().newInstance() instanceof WXSDKEngine.DestroyableModule);
    }

    @Test
    public void weChatCallbacksAreDeclaredAndStart() throws Exception {
        for (String name : new String[] {"WXEntryActivity", "WXPayEntryActivity"}) {
            // The name is built from the application id, so both activities must sit in its .wxapi
            // subpackage; getActivityInfo throws NameNotFoundException if the manifest lacks one.
            ActivityInfo info = app.getPackageManager().getActivityInfo(
                    new ComponentName(app, BuildConfig.APPLICATION_ID + ".wxapi." + name), 0);
            assertTrue(info.exported);
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            // isFinishing right after create means the activity calls finish during onCreate and
            // never stays on screen.
            assertTrue(Robolectric.buildActivity(type).create().get().isFinishing());
        }
    }

    @Test
    public void loggerWritesUnderOneTag() {
        // Each message is the thread in brackets and a colon, then the tag, a colon and the text,
        // e.g. "[main]:A:b" on a thread named main.
        String thread = "[" + Thread.currentThread().getName() + "]:";
        Throwable failure = new RuntimeException();
        Logger.i("A", "b");
        Logger.w(null, failure);
        Logger.e("A", null, failure);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("hpplay-demo");
        assertEquals(3, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals(thread + "A:b", logs.get(0).msg);
        // A null tag and a null message both come out empty, so only the separating colon is left,
        // e.g. "[main]::".
        assertEquals(thread + ":", logs.get(1).msg);
        assertSame(failure, logs.get(1).throwable);
        assertEquals(Log.ERROR, logs.get(2).type);
        // The null message again gives empty text after the tag, and the throwable goes with the
        // entry rather than into the text.
        assertEquals(thread + "A:", logs.get(2).msg);
    }
}
