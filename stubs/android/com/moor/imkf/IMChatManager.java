package com.moor.imkf;

/**
 * Stand-in for the 7moor customer-service SDK (IMChatManager). There is no 7moor service here, so an unread-count
 * request is never answered.
 */
public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();

    public interface HttpUnReadListen {
        void getUnRead(int count);
    }

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void getMsgUnReadCountFromService(HttpUnReadListen listener) {
    }
}
