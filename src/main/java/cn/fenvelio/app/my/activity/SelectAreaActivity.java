/*
 * Lists the child regions of the parent id passed in the intent, reusing the province picker's
 * layout. It returns the picked child's areaName and areaId as its result. If the server returns
 * no children, the screen finishes at once with RESULT_OK and empty values, so the caller can
 * continue without a user choice. A missing or zero parent id makes setData stop before any
 * request, leaving an empty list open.
 */
package cn.fenvelio.app.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.adapter.AddressAdapter;
import cn.fenvelio.app.my.bean.AddressBean;
import cn.fenvelio.app.my.bean.AddressCityRequestBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * 标题
     */
    TitleToolbar ttlTile;
    /**
     * 地址列表
     */
    RecyclerView rcyAddress;
    /**
     * 地址bean
     */
    private List<AddressBean> addressBeans = new ArrayList<>();
    /**
     * 地址列表适配器
     */
    private AddressAdapter addressAdapter;
    /**
     * 上下文
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }

    @Override
    public int getLayout() {
        // Shares its layout with SelectAddressActivity, so the view ids ttl_tile and rcy_address
        // are the same.
        return R.layout.activity_select_address;
    }


    @Override
    public void initView() {
        mContext = this;
        ttlTile = findViewById(R.id.ttl_tile);
        rcyAddress = findViewById(R.id.rcy_address);
        ttlTile.setTitle("选择地区");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcyAddress.setLayoutManager(layoutManager);
    }

    @Override
    public void setData() {
        int parentsId = getIntent().getIntExtra("parentsId",0);
        // A parentsId of 0 also covers a missing extra. In that case no request is made and no
        // result is set.
        if (parentsId==0){
            return;
        }
        String parentsName = getIntent().getStringExtra("parentsName");
        // A null or empty name keeps the default title set in initView.
        if (parentsName != null && !parentsName.isEmpty()) {
            ttlTile.setTitle(parentsName);
        }
        AddressCityRequestBean requestBean = new AddressCityRequestBean();
        requestBean.setParentId(parentsId);
        // Children are requested by parent id, and the response goes through the same
        // replace-and-rebind path as the province list.
        new RequestFactory(mContext).getCityList(requestBean, new BaseObserver<List<AddressBean>>() {
            @Override
            protected void onSuccess(BaseEntity<List<AddressBean>> t) throws Exception {
                Log.e("==SelectAddressActivity", "" + t.getData().toString());
                addressBeans = t.getData();
                setAddress();
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Log.e("==SelectAddressActivity", exception.toString());
                Toast.makeText(mContext, "获取地址信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 展示地址列表，没有下级地区时直接返回
     */
    private void setAddress() {

        // An empty child list counts as a finished choice. The caller gets RESULT_OK with empty
        // areaName and areaId, and the screen closes.
        if (addressBeans.size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("areaName","");
            intent.putExtra("areaId","");
            setResult(RESULT_OK,intent);
            finish();
            return;
        }

        // The adapter is created once. Later calls set it on the list again, give it the new data
        // and re-register the click listener.
        if (addressAdapter == null) {
            addressAdapter = new AddressAdapter();
        } else {
            addressAdapter.notifyDataSetChanged();
        }
        rcyAddress.setAdapter(addressAdapter);
        addressAdapter.setNewData(addressBeans);
        addressAdapter.setOnItemClickListener(this);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection is returned straight to the caller, with the name and id of the tapped
        // entry, and the screen closes. Nothing further is started from here.
        Intent intent = new Intent();
        intent.putExtra("areaName",addressAdapter.getData().get(position).getName());
        intent.putExtra("areaId",addressAdapter.getData().get(position).getId());
        setResult(RESULT_OK,intent);
        finish();
    }
}
