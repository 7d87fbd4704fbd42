package com.moor.imkf.utils;

import android.content.Context;

/** Stand-in for the 7moor customer-service SDK (MoorUtils): without a 7moor service the SDK never gets initialised. */
public class MoorUtils {

    public static boolean isInitForUnread(Context context) {
        return false;
    }
}
