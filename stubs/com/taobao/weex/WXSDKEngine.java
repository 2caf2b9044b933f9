package com.taobao.weex;

/** Stand-in for the host runtime's weex engine: only the module base that plug-ins extend. */
public class WXSDKEngine {
    /** A module bound to one page; the host sets mWXSDKInstance and calls the page's callbacks. */
    public abstract static class DestroyableModule {
        /**
         * In weex this comes from superclass WXModule, omitted here.
         */
        public WXSDKInstance mWXSDKInstance;

        public void onActivityCreate() {}

        public void onActivityStart() {}

        public void onActivityResume() {}

        public void onActivityPause() {}

        public void onActivityStop() {}

        public abstract void destroy();
    }
}
