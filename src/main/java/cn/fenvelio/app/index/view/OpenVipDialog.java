/*
 * Shows a dialog built from the dialog_open_vip layout that a tap outside the dialog does not
 * close. Tapping the ib image opens the VIP screen through UIManager, and the close image
 * dismisses the dialog.
 */
package cn.fenvelio.app.index.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.dialog.BaseDialog;

public class OpenVipDialog extends BaseDialog {
    private ImageView mIb;
    private ImageView mIvClose;

    public OpenVipDialog(@NonNull Context context) {
        super(context);
        // A transparent window background lets the layout draw its own shape instead of sitting on
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);


    }

    @Override
    public int getLayout() {
        return R.layout.dialog_open_vip;
    }

    @Override
    public void initView() {
        mIb = findViewById(R.id.ib);
        mIvClose = findViewById(R.id.iv_close);
    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {
        // Both views come from initView, so this must run after it or the listener calls hit null
        // fields.
        mIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the VIP screen leaves the dialog showing; only the close image dismisses
                // it.
                UIManager.getInstance().entryOpenVipActivity(mContext);
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
