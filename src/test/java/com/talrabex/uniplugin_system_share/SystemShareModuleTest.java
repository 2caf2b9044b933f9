package com.talrabex.uniplugin_system_share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.talrabex.uniplugin_system_share.bean.ShareDataBean;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SystemShareModuleTest {

    private SystemShareModule module;

    private void open(Intent intent) {
        Activity page = Robolectric.buildActivity(Activity.class, intent).create().get();
        module = new SystemShareModule();
        module.mWXSDKInstance = new WXSDKInstance(page);
        module.onActivityCreate();
    }

    private JSONObject call(String options) {
        JSONObject[] answer = new JSONObject[1];
        module.getOpenedOrSharedFile(JSONObject.parseObject(options), data -> answer[0] = (JSONObject) data);
        return answer[0];
    }

    @Test
    public void sharedFileUriGivesItsPath() {
        File file = new File("/tmp/report.pdf");
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        open(intent);
        ShareDataBean data = (ShareDataBean) call("{}").get("data");
        assertEquals(0, data.getCode());
        assertEquals("分享成功", data.getMessage());
        assertEquals(file.getAbsolutePath(), data.getPath());
    }
}
