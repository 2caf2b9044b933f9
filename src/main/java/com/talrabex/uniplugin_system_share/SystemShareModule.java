/*
 * Weex module that reads the hosting activity's intent and reports to JavaScript a file opened or
 * shared into the app. receiveActionSend turns the intent into a ShareDataBean, resolving the path
 * through UriUtils, and the create, start and resume hooks each rerun it. Pause, stop and destroy
 * drop the bean and, when JavaScript passed onlyOnce, clear the intent type so later parses report
 * code 2. getOpenedOrSharedFile returns the current bean together with the name of the last hook
 * that ran.
 */
package com.talrabex.uniplugin_system_share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talrabex.uniplugin_system_share.bean.ShareDataBean;
import com.talrabex.uniplugin_system_share.utils.UriUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;

public class SystemShareModule extends WXSDKEngine.DestroyableModule {

    /**
     * Last parsed result, null after pause, stop or destroy until a create, start or resume hook
     * parses again.
     */
    private ShareDataBean shareDataBean=null;
    private String onState="";
    /**
     * Refreshed on each getOpenedOrSharedFile call, and makes the leaving hooks consume the intent
     * once a path was found.
     */
    private boolean onlyOnce=false;
    /**
     * 0 before any parse, 1 after a parse without a usable path, 2 after a parse that found a
     * path.
     */
    private int count=0;
    public void receiveActionSend(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        shareDataBean= new ShareDataBean();
        count=1;
        // Only view or send intents that carry a MIME type are examined, so an intent whose type
        // was cleared falls into the code 2 branch.
        if (type != null && (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action))) {
                Uri data = intent.getData();
                if(data==null){
                    data=intent.getParcelableExtra(Intent.EXTRA_STREAM);
                }
                if(data!=null){
                    shareDataBean.setData1(data.toString());
                    shareDataBean.setData2(data.getScheme());
                    shareDataBean.setData3(new File(data.getPath()).getAbsolutePath());
                }

                // A null data URI yields a null path here, which leads to code 1.
                String filePath = UriUtils.getFileFromUri(getContext(), data);

                if(!TextUtils.isEmpty(filePath)){
                    count=2;
                    shareDataBean.setCode(0);
                    shareDataBean.setMessage(Intent.ACTION_VIEW.equals(action)?"打开成功":"分享成功");
                    shareDataBean.setType(type);
                    shareDataBean.setAction(action);
                    shareDataBean.setPath(filePath);
                }else{
                    shareDataBean.setType(type);
                    shareDataBean.setAction(action);
                    shareDataBean.setCode(1);
                    shareDataBean.setMessage("没有获取到可用的文件路径,私有文件不可通过此方式打开或分享,请从私有文件所属APP调用本应用打开文件");
                }
        } else{
            shareDataBean.setType(type);
            shareDataBean.setAction(action);
            shareDataBean.setCode(2);
            shareDataBean.setMessage("非接收其他APP的分享模式");
        }
    }
    @Override
    public void onActivityCreate() {
        Activity activity=(Activity)this.getContext();
        receiveActionSend(activity.getIntent());
        onState="onActivityCreate";
    }

    @Override
    public void onActivityStart() {
        Activity activity=(Activity)this.getContext();
        receiveActionSend(activity.getIntent());
        onState="onActivityStart";
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        Activity activity=(Activity)this.getContext();
        receiveActionSend(activity.getIntent());
        onState="onActivityResume";
    }

    @Override
    public void onActivityStop() {
        // Clearing the type makes the next resume parse report code 2, so the same file reaches
        // JavaScript only once, and resetting count stops a second clear.
        if(onlyOnce && count==2){
            ((Activity)this.getContext()).getIntent().setType(null);
            count=1;
        }
        shareDataBean=null;
        onState="onActivityStop";
        super.onActivityStop();
    }

    @Override
    public void onActivityPause() {
        if(onlyOnce && count==2){
            ((Activity)this.getContext()).getIntent().setType(null);
            count=1;
        }
        shareDataBean=null;
        onState="onActivityPause";
        super.onActivityPause();
    }

    @Override
    public void destroy() {
        if(onlyOnce && count==2){
            ((Activity)this.getContext()).getIntent().setType(null);
            count=1;
        }
        shareDataBean=null;
        onState="destroy";
    }

    @JSMethod(uiThread = true)
    public void getOpenedOrSharedFile(JSONObject options, JSCallback jsCallback) {
        JSONObject map = new JSONObject();
        onlyOnce=!options.containsKey("onlyOnce")?false:options.getBooleanValue("onlyOnce");

        // Lets a call made before any lifecycle hook ran still parse the intent.
        if(count==0){
            Activity activity=(Activity)this.getContext();
            receiveActionSend(activity.getIntent());
            onState="onActivityCreateMock";
        }

        map.put("onState", onState);
        map.put("data", shareDataBean);
        jsCallback.invoke(map);
    }

    private Context getContext() {
        return mWXSDKInstance.getContext();
    }
}
