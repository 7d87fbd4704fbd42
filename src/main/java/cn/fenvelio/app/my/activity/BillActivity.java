/*
 * Shows a paged list of earnings records filtered by the int extra "type", which is read when the
 * adapter is created. initView chooses the title, which header columns are visible and the
 * earnings type stored in record. getObservable then adds record to every page request that
 * BaseListActivity builds. Tapping a row child only shows a toast with the row's position.
 */
package cn.fenvelio.app.my.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.adapter.NewIncomRebateAdapter;
import cn.fenvelio.app.my.bean.MallStudentEarningsRecord;
import cn.fenvelio.app.my.bean.ProfitRecordBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/***
 * 收益详情
 *
 */
public class BillActivity extends BaseListActivity<List<ProfitRecordBean>>
        implements BaseQuickAdapter.OnItemChildClickListener {

    private int type;
    private MallStudentEarningsRecord record;
    private TextView tvType;
    private TextView tvOperating;

    /**
     * type: 1 会员返佣  2 采购返佣  3 差价返佣  其他 全部收益
     */
    @Override
    public void initView() {
        // This call must come first: it calls initAdapter, which sets type, so the branches below
        // see the intent value.
        super.initView();

        View headerView = getLayoutInflater().inflate(R.layout.item_new_rebate_all, getRcView(), false);
        tvType = headerView.findViewById(R.id.tv_type);
        tvOperating = headerView.findViewById(R.id.tv_operating);
        record = new MallStudentEarningsRecord();


        // Example: type 2 sets the purchase-rebate title, sends earnings type 3 and shows only the
        // operating column. Any type other than 1 to 3 leaves the earnings type unset and shows
        // both columns.
        if (type == 1) {
            getToolbar().setTitle("会员返佣");

            record.setEarningsType(99);
            tvType.setVisibility(View.GONE);
            tvOperating.setVisibility(View.GONE);
        } else if (type == 2) {
            getToolbar().setTitle("采购返佣");
            record.setEarningsType(3);
            tvType.setVisibility(View.GONE);
            tvOperating.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            getToolbar().setTitle("差价返佣");
            tvType.setVisibility(View.GONE);
            record.setEarningsType(4);
            tvOperating.setVisibility(View.GONE);
        } else {
            getToolbar().setTitle("全部收益");
            tvType.setVisibility(View.VISIBLE);
            tvOperating.setVisibility(View.VISIBLE);
        }
        addHeader(headerView);
        addDivider(1);
        getAdapter().setOnItemChildClickListener(this);

        Log.e("==BaseChild",getTitle().toString());
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        Log.e("==BaseChildAdapter","" + type);
        // If the extra is missing, type defaults to 1, the member-rebate view.
        type = getIntent().getIntExtra("type", 1);
        return new NewIncomRebateAdapter(type);
    }

    @Override
    protected Observable<BaseEntity<List<ProfitRecordBean>>> getObservable(Map<String, Object> params) {

        // The same record object goes into each page's params, so a change to it affects later
        // pages as well.
        params.put("mallStudentEarningsRecord", record);
        return RetrofitFactory.getInstance().API().profitRecord(params);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        Toast.makeText(mContext, "点击" + position, Toast.LENGTH_SHORT).show();
    }


}
