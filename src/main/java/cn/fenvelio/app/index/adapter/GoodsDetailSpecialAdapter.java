/*
 * Binds one spec group per row: the group title goes into tv, and the group's options are rebuilt
 * as chips inside the FlowLayout fl. A tap on a chip is passed to the listener registered through
 * setSendSpecIDListener, as the row position plus the option index.
 */
package cn.fenvelio.app.index.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.network.widget.FlowLayout;
import cn.fenvelio.app.index.bean.GoodsSpecDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodsDetailSpecialAdapter extends BaseQuickAdapter<GoodsSpecDetail, BaseViewHolder> {

    /**
     * Must be set before any chip can be tapped, because the click handler calls it without a null
     * check.
     */
    private SendSpecIDListener sendSpecIDListener;

    public GoodsDetailSpecialAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(final BaseViewHolder helper, GoodsSpecDetail item) {
        helper.setText(R.id.tv, item.title);
        final FlowLayout flowLayout = helper.getView(R.id.fl);
        // Holders are reused, so the old chips are cleared first; without this, each rebind would
        // append another full set.
        flowLayout.removeAllViews();
        for (int i=0;i<item.list.size();i++){
            // Inflated with a null parent, so the layout params on the XML root are not applied to
            // the chip.
            TextView mTvContent = (TextView) LayoutInflater.from(mContext).inflate(R.layout.textview_4r_a32b2f, null);
            String mContentTitle = item.list.get(i).value;
            final long id = item.list.get(i).id;
            int isSelect = item.list.get(i).isSelect;
            // An isSelect of 0 clears the selected state, and any other value sets it.
            if (isSelect==0){
                mTvContent.setSelected(false);
            }else {
                mTvContent.setSelected(true);
            }
            mTvContent.setText(mContentTitle);
            mTvContent.setTag(id);
            flowLayout.addView(mTvContent);
            final int itemId = i;
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is read when the click happens, so it is the current layout
                    // position, headers included. itemId is the option index captured at bind
                    // time.
                    sendSpecIDListener.sendId(helper.getLayoutPosition(),itemId);
                }
            });
        }
    }

    public void setSendSpecIDListener(SendSpecIDListener sendSpecIDListener) {
        this.sendSpecIDListener = sendSpecIDListener;
    }

    public interface SendSpecIDListener{
        void sendId(int groupPosition,int itemPosition);
    }
}
