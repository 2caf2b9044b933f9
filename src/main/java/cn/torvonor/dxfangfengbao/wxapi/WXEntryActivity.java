/*
 * Empty subclass that exposes the inherited WX share callback activity under this package.
 */
package cn.torvonor.dxfangfengbao.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
