package cn.fenvelio.app.commonbusiness.base.util;

import cn.fenvelio.app.commonbusiness.data.bean.event.OtcMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the message badges (MessageView) about unread messages through EventBus.
 */
public class UnReadMessageNumUtil {

    /** A pushed notification arrived: badges count one more unread message. */
    public static void receive() {
        EventBus.getDefault().post(new OtcMessageEvent("type_receive"));
    }
}
