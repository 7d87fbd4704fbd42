package com.m7.imkfsdk;

import android.app.Activity;

/**
 * Stand-in for the 7moor customer-service SDK (KfStartHelper). The real helper connects to the 7moor service and
 * then opens its chat screen; no such service answers here, so starting a chat shows nothing.
 */
public class KfStartHelper {

    public KfStartHelper(Activity activity) {
    }

    public void initSdkChat(String accessId, String userName, String userId) {
    }
}
