/*
 * A full-width dialog pinned to the bottom of the screen that shows a QR code with a close icon.
 * The constructor inflates and looks up the views, so setQrCode works before show(). onCreate,
 * which runs on the first show, installs that view and sets up the window. The constructor is
 * protected, so only this package or subclasses can create it; the share sheet creates one.
 */
package cn.fenvelio.app.commonbusiness.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.commonbusiness.R;

import com.google.zxing.WriterException;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;

public class DialogFace2Face extends AlertDialog {


    private View mView;
    private TextView mTv;
    private ImageView mIvClose;
    private ImageView mIvQrcode;

    protected DialogFace2Face(Context context) {
        super(context);
        mView = View.inflate(getContext(), R.layout.dialog_face_to_face05_01_04, null);
        mTv = mView.findViewById(R.id.tv);
        mIvClose = mView.findViewById(R.id.iv_close);
        mIvQrcode = mView.findViewById(R.id.iv_qrcode);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    public void setQrCode(String qr) {
        Bitmap bitmap = null;
        try {
            // 300 is the size passed to the encoder.
            bitmap = EncodingHandler.createQRCode(qr, 300, true);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // If encoding threw, the bitmap is still null here and the image view is cleared.
        mIvQrcode.setImageBitmap(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        Window window = getWindow();
        //拿到Dialog布局属性
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        // A transparent window background lets only the layout's own shapes show, without the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.up_down_anim);
        // Applies the edited width and gravity to the window; setting the fields alone does not
        // update a window that is already shown.
        onWindowAttributesChanged(attributes);
    }
}
