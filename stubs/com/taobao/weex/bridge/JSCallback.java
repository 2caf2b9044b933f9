package com.taobao.weex.bridge;

/** Stand-in for the host runtime's callback that hands a result back to script. */
public interface JSCallback {
    /**
     * Weex's JSCallback also has invokeAndKeepAlive; this stub lacks it.
     */
    void invoke(Object data);
}
