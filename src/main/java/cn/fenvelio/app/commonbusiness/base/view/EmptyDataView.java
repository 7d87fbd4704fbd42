/*
 * Placeholder view for empty content. It inflates empty_data_layout and lets callers set its
 * message, from a string resource or plain text, and its icon. Clicks routed to onClick are
 * debounced for 200 ms through the clicked flag.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvelio.app.commonbusiness.R;

public class EmptyDataView extends RelativeLayout implements View.OnClickListener {


    private TextView    tvText;
    private ImageView   mIcon;
    private Context     context;

    //防止重复点击
    private boolean clicked;

    public EmptyDataView(Context context) {
        this(context, null);
    }

    public EmptyDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        setData();
        addListener();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.empty_data_layout, this);
        tvText = (TextView) findViewById(R.id.tv_text);
        mIcon = (ImageView) findViewById(R.id.iv_icon);
    }

    private void setData() {
    }

    private void addListener() {
    }

    /**
     * A repeat click before the 200 ms reset is ignored.
     */
    @Override
    public void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 恢复点击状态
     *
     * @param v
     */
    private void restoreClickableState(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 200);
    }

    /**
     * Holds the nested OnClickListener type, which inside this class shadows View.OnClickListener.
     */
    private OnClickListener onClickListener;


    /**
     * tvText and mIcon come from the inflated layout, so these setters work as soon as the
     * constructor returns.
     */
    public void setText(int resId){
        tvText.setText(resId);
    }

    public void setIcon(int res){
        mIcon.setImageResource(res);
    }

    public void setText(String s){
        tvText.setText(s);
    }


    public interface OnClickListener {
        void onClick();
    }

    /**
     * Overloads View.setOnClickListener with the nested listener type and only stores the
     * listener.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
