/*
 * Reuses OrderDetailActivity for merchant orders. It swaps in the merchant order detail request,
 * keeps the bottom button only when its label is "查看物流" (view logistics), and hides any other
 * button. It also supplies "%1$s积分" as the unit pattern, so amounts are shown in points.
 */
package cn.fenvelio.app.my.activity;

import android.view.View;
import android.widget.TextView;

import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.bean.MyOrderDetailBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class MerchantOrderDetailActivity extends OrderDetailActivity {

    @Override
    public Observable<BaseEntity<MyOrderDetailBean>> getObservable(Map map) {
        return RetrofitFactory.getInstance().API().merchantOrderDetail(map);
    }


    @Override
    public void setBottomButton(TextView mButtonTxt, int btnBg, int btnTxtColor, String btnTxt, View.OnClickListener
            mBtnAction) {
        // An exact string match on the label decides the case; any other label hides the button
        // instead of styling it.
        if (btnTxt.equals("查看物流")) {
            super.setBottomButton(mButtonTxt, btnBg, btnTxtColor, btnTxt, mBtnAction);
        } else {
            mButtonTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public String getUnit() {

        // A format pattern whose %1$s takes the first argument; for example, "100" becomes
        // "100积分".
        return "%1$s积分";
    }


}
