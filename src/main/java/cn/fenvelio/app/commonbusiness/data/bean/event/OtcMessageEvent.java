package cn.fenvelio.app.commonbusiness.data.bean.event;

/**
 * EventBus event for the message badge: "type_read", "type_receive" or "type_login_update".
 */
public class OtcMessageEvent {
    private String message;

    public OtcMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
