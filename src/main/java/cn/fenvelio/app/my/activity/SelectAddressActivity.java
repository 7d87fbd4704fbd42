/*
 * First step of a province → city → area picker. setData loads the province list and shows it.
 * Tapping a province stores its id and name, then starts SelectCityActivity with request code 1.
 * When that returns RESULT_OK, its city and area values are merged with the stored province into
 * one result intent, and this screen finishes. parentsId and parentsName are saved and restored
 * with the instance state. That keeps the chosen province if this activity is recreated while the
 * city picker is on top.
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

import butterknife.ButterKnife;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.adapter.AddressAdapter;
import cn.fenvelio.app.my.bean.AddressBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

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
    /**
     * 省份ID
     */
    private int parentsId;
    /**
     * 省份名称
     */
    private String parentsName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start there is no saved state, and the fields keep their defaults of 0 and
        // null until a province is tapped.
        if (savedInstanceState != null) {
            parentsId = savedInstanceState.getInt("parentsId", 0);
            parentsName = savedInstanceState.getString("parentsName");
        }

        ButterKnife.bind(this);
        Log.e("==Index", "onCreate");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onActivityResult can still report the province after the activity has been
        // recreated.
        outState.putInt("parentsId", parentsId);
        outState.putString("parentsName", parentsName);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons are only available from API 23. Older devices get a black status
        // bar instead.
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
        // The province request needs no parameters. The result replaces addressBeans, and
        // setAddress then rebinds the list.
        new RequestFactory(mContext).getProList(new BaseObserver<List<AddressBean>>() {
            @Override
            protected void onSuccess(BaseEntity<List<AddressBean>> t) throws Exception {
                Log.e("==SelectAddressActivity", "" + t.getData().toString());
                addressBeans = t.getData();
                setAddress();
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Log.e("==SelectAddressActivity", exception.toString());
                // On failure the list stays empty and only a toast is shown. Nothing retries the
                // request.
                Toast.makeText(mContext, "获取地址信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for example the back key in the city picker, is ignored
        // and this screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Missing ids fall back to 0 and missing names to null. They are forwarded
                    // unchanged.
                    int cityId = data.getIntExtra("cityId", 0);
                    int areaId = data.getIntExtra("areaId", 0);
                    String areaName = data.getStringExtra("areaName");
                    String cityName = data.getStringExtra("cityName");
                    Intent intent = new Intent();
                    intent.putExtra("parentsId", parentsId);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("areaId", areaId);
                    intent.putExtra("parentsName", parentsName);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("areaName", areaName);
                    // The caller receives six extras: province, city and area, each as an id and a
                    // name.
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 展示地址列表
     */
    private void setAddress() {


        // The adapter is created on the first load. Each call sets it on the RecyclerView again,
        // replaces its data with setNewData and re-registers this activity as the click listener.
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
        Intent intent = new Intent(this, SelectCityActivity.class);
        // The province is read from the adapter's current data at the tapped position. It is kept
        // in the fields so the later result can include it.
        parentsId = addressAdapter.getData().get(position).getId();
        parentsName = addressAdapter.getData().get(position).getName();
        intent.putExtra("parentsId", parentsId);
        intent.putExtra("parentsName", parentsName);
        startActivityForResult(intent, 1);
    }
}
