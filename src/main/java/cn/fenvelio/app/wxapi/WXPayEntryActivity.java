/*
 * Passes each intent WeChat delivers to the SDK's handleIntent, which calls back onResp with a
 * payment result. That result is posted on the default EventBus and the screen closes.
 */
package cn.fenvelio.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.fenvelio.app.commonbusiness.base.pay.wx.WxPay;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this screen with the result of a payment; the result goes to WxPay over EventBus.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent receives the intent from onCreate here, and again from onNewIntent when the
        // activity is reused.
        api = WXAPIFactory.createWXAPI(this, WxPay.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The post is not sticky, so only subscribers registered at this moment receive the
        // result.
        EventBus.getDefault().post(resp);
        finish();
    }
}
