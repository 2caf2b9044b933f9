/*
 * Holds one answer as a status code, a message and six optional strings, each a plain mutable
 * field with a getter and setter, left at 0 or null until set. SystemShareModuleTest shows the
 * codes: 0 comes with a path, 1 means no usable path was found, and 2 means an intent that is not
 * a typed SEND or a VIEW, or a repeat under onlyOnce.
 */
package com.talrabex.uniplugin_system_share.bean;

/**
 * What getOpenedOrSharedFile hands to script; fastjson turns its getters into JSON.
 */
public class ShareDataBean {
    private int code;
    private String message;
    private String type;
    private String action;
    private String path;
    private String data1;
    private String data2;
    private String data3;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getData1() { return data1; }
    public void setData1(String data1) { this.data1 = data1; }
    public String getData2() { return data2; }
    public void setData2(String data2) { this.data2 = data2; }
    public String getData3() { return data3; }
    public void setData3(String data3) { this.data3 = data3; }
}
