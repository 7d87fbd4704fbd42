/*
 * Shows a full-screen popup with a save button and a cancel button, built from the photo_copy_pop
 * layout. The three-argument initPopupWindow stores the image URL and activity, inflates the
 * layout and wires its buttons, wraps the layout in the PopupWindow, and stores the listener. It
 * returns the window for the caller to show. Tapping save hands the stored URL to the listener and
 * then dismisses the window; tapping cancel only dismisses it.
 */
package com.m7.imkfsdk.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m7.imkfsdk.R;

public class PopSavePhotoBottom {

    private PopupWindow popupWindow;
    private View layout;
    private Activity mContext;
    private String ImageUrl;
    OnBottomPopSaveClickListener onBottomPopClickListener;

    /**
     * Order matters: initView must run first, because the no-argument overload wraps the layout
     * field that initView inflates.
     */
    public PopupWindow initPopupWindow(String imageUrl, Activity context, final PopSavePhotoBottom.OnBottomPopSaveClickListener bottomPopClickListener) {
        mContext = context;
        ImageUrl = imageUrl;
        initView(context);
        initPopupWindow();
        onBottomPopClickListener = bottomPopClickListener;
        return popupWindow;
    }

    private void initView(Activity context) {
        layout = View.inflate(context, R.layout.photo_copy_pop, null);
        // Both buttons are looked up in the inflated layout itself.
        TextView tv_savePhoto = layout.findViewById(R.id.tv_savePhoto);
        TextView tv_cancel = layout.findViewById(R.id.cancel);
        tv_savePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismissal with the URL captured when the popup was
                // built.
                onBottomPopClickListener.onPopSave(ImageUrl);
                PopSavePhotoBottom.this.popupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopSavePhotoBottom.this.popupWindow.dismiss();
            }
        });
    }


    /**
     * Requires layout to be set already, since the window's content view comes from that field.
     */
    public void initPopupWindow() {
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Disabling clipping lets the full-screen window extend beyond the screen bounds.
        popupWindow.setClippingEnabled(false);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    //bottom_Pop的点击事件
    public interface OnBottomPopSaveClickListener {
        /**
         * Called with the URL passed to initPopupWindow when save is tapped.
         */
        void onPopSave(String imageUrl);
    }
}
