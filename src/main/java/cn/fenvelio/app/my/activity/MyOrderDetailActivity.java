/*
 * Order detail screen that formats amounts with a currency sign and loads data through the
 * myOrderDetail endpoint.
 */
package cn.fenvelio.app.my.activity;

import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.bean.MyOrderDetailBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class MyOrderDetailActivity extends OrderDetailActivity {
    @Override
    public String getUnit() {
        // Format pattern whose first argument is the amount, e.g. "12.50" becomes "￥ 12.50".
        return "￥ %1$s";
    }

    @Override
    public Observable<BaseEntity<MyOrderDetailBean>> getObservable(Map map) {
        return RetrofitFactory.getInstance().API().myOrderDetail(map);
    }
}
