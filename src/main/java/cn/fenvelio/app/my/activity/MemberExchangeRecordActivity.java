/*
 * Lists a member's point exchange records through BaseListActivity, which supplies the list, the
 * adapter binding and the request map. This subclass adds only the adapter, a header row with
 * column titles, and the request. getObservable puts the member id from the "id" intent extra into
 * the map it receives and returns the exchange list request.
 */
package cn.fenvelio.app.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.adapter.MemberExchangeRecordAdapter;
import cn.fenvelio.app.my.bean.MemberExchangeBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class MemberExchangeRecordActivity extends BaseListActivity<List<MemberExchangeBean>> {


    @Override
    public void initView() {
        super.initView();

        addDivider(1);

        // View.inflate with a non-null root attaches the row to the new FrameLayout and returns
        // that FrameLayout. The whole frame becomes the header, so its columns line up with the
        // data rows that use the same layout.
        View headerView = View.inflate(this, R.layout.item_member_exchange_record, new FrameLayout(this));
        TextView tv_1 = (TextView) headerView.findViewById(R.id.tv_1);
        TextView tv_3 = (TextView) headerView.findViewById(R.id.tv_3);
        TextView tv_4 = (TextView) headerView.findViewById(R.id.tv_4);

        // The gray text and the column titles set the header apart from data rows. tv_2 is left as
        // the layout defines it.
        tv_1.setTextColor(getResources().getColor(R.color.common_gray_a8a8a8));
        tv_3.setTextColor(getResources().getColor(R.color.common_gray_a8a8a8));
        tv_4.setTextColor(getResources().getColor(R.color.common_gray_a8a8a8));

        tv_1.setText("订单编号");
        tv_3.setText("兑换时间");
        tv_4.setText("兑换积分");

        addHeader(headerView);


    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new MemberExchangeRecordAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<MemberExchangeBean>>> getObservable(Map map) {

        String userId = getIntent().getStringExtra("id");
        // The id is added to the map that the base class passes in, alongside whatever entries the
        // base class already put there.
        map.put("id", userId);
        return RetrofitFactory.getInstance().API().memberExchangeList(map);
    }
}
