package com.m7.imkfsdk;

import android.app.Activity;

/**
 * Stand-in for the 7moor customer-service SDK (KfStartHelper). The real helper connects to the 7moor service and
 * then opens its chat screen; no such service answers here, so starting a chat shows nothing. The last chat asked for is
 * kept (see lastChat).
 */
public class KfStartHelper {
    private static String[] sLastChat;

    public KfStartHelper(Activity activity) {
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        sLastChat = new String[]{accessId, userName, userId};
    }

    /** Stand-in only: {accessId, userName, userId} of the last initSdkChat call, null if none. */
    public static String[] lastChat() {
        return sLastChat;
    }
}
