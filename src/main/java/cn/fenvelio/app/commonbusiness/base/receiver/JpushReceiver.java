/*
 * Handles JPush broadcasts by switching on the intent action. Registration and custom messages are
 * only logged. A received notification updates the unread count through
 * UnReadMessageNumUtil.receive(). An opened notification routes the user: the EXTRA string is
 * parsed as JSON whose "custom" field holds a second JSON string. A showType of 1 opens message
 * detail through the router using groupId, and any other value opens the url in the shared web
 * page screen. Any JSON failure falls back to the main screen. changeReadStatus posts a read flag
 * for one message id.
 */
package cn.fenvelio.app.commonbusiness.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.fenvelio.app.commonbusiness.base.html.HtmlUtils;
import cn.fenvelio.app.commonbusiness.base.util.BaseUIManager;
import cn.fenvelio.app.commonbusiness.base.util.UnReadMessageNumUtil;
import cn.fenvelio.app.commonbusiness.network.http.RetrofitFactory;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.commonbusiness.router.RouterService;

import com.telridor.android.router.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 极光推送消息接收器
 */
public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JpushReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String alert = intent.getStringExtra("cn.jpush.android.ALERT");
        String extra = intent.getStringExtra("cn.jpush.android.EXTRA");

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Logger.d(TAG, "JPush 用户注册成功");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的自定义消息");

        } else if("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())){
            UnReadMessageNumUtil.receive();

        }else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            RouterService routerService = new Router(context).create(RouterService.class);
            try {
                JSONObject extraObj = new JSONObject(extra);
                // "custom" holds JSON encoded as a string, so it is parsed a second time. A
                // missing groupId, url or showType key, or a non-numeric showType, throws
                // JSONException and ends in the catch below.
                JSONObject info = new JSONObject(extraObj.getString("custom"));

                String messageId = info.getString("groupId");
                String url = info.getString("url");
                Integer showType = info.getInt("showType");

                if (showType == 1) {
                    // groupId is passed as the message id, together with the fixed second argument
                    // 2.
                    routerService.messeageDetail(messageId,2);
                } else {//普通url跳转
                    // The receiver's context is not an Activity, so this launch relies on
                    // entryPublicHtmlActivity adding FLAG_ACTIVITY_NEW_TASK. An empty url or one
                    // starting with dfrouter opens nothing.
                    BaseUIManager.getInstance().entryPublicHtmlActivity(context, url, HtmlUtils.HtmlActivityType.DEFAULT_TYPE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Fallback for malformed extras, for example a payload without "url": the main
                // screen is started with 0.
                routerService.startMain(0);
            }


        } else {
            Logger.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 设置消息已读
     * @param messageId
     */
    private void changeReadStatus(String messageId){
        Map<String,String> map = new HashMap<>();
        map.put("id",messageId);
        // The request runs on the io scheduler and its callbacks run on the main thread. Success
        // is ignored and failure only prints the stack trace.
        RetrofitFactory.getInstance()
                .API()
                .setMsgRead(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity<Object> t) throws Exception {

                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        e.printStackTrace();
                    }
                });
    }

    private static class Logger{

        public static void d(String tag,String log){
            Log.d(tag, log);
        }
    }
}
