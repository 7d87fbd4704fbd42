package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

/** Stand-in for XPopup 2.x (XPopup.Builder): sets whether back and outside taps close the popup, then hands it over. */
public class XPopup {

    public static class Builder {
        private boolean mDismissOnBack = true, mDismissOnOutside = true;

        public Builder(Context context) {
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            mDismissOnBack = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            mDismissOnOutside = dismiss;
            return this;
        }

        public CenterPopupView asCustom(CenterPopupView popup) {
            popup.setDismissOptions(mDismissOnBack, mDismissOnOutside);
            return popup;
        }
    }
}
