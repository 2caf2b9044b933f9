/*
 * Empty subclass that exposes the inherited WX payment callback activity under this package.
 */
package cn.torvonor.dxfangfengbao.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity
{
}
