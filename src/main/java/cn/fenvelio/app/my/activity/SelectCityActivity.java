/*
 * Shows the child regions of the parent id passed in, hands the tapped city to SelectAreaActivity,
 * and closes with the city and area ids and names together once that screen returns OK. The chosen
 * city is held in cityId and cityName between the tap and the returning result. Those two fields
 * are saved in the instance state because the activity can be recreated while the area screen is
 * on top. setData fetches the list, setAddress binds it, onItemClick moves on to the area screen
 * and onActivityResult finishes the flow.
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

public class SelectCityActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    TitleToolbar ttlTile;
    RecyclerView rcyAddress;
    private Context mContext;
    private AddressAdapter addressAdapter;
    /**
     * Replaced as a whole by each successful response, and setAddress binds whatever list is held
     * here.
     */
    private List<AddressBean> addressBeans = new ArrayList<>();
    /**
     * Set in onItemClick and read back in onActivityResult. It stays 0 until a city is tapped, and
     * also after a restore with nothing saved.
     */
    private int cityId;
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the city picked before recreation so that a result from the area screen can
        // still be paired with it.
        if (savedInstanceState != null) {
            cityId = savedInstanceState.getInt("cityId", 0);
            cityName = savedInstanceState.getString("cityName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cityId", cityId);
        outState.putString("cityName", cityName);
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar text is only requested from Android M up, the first release that
        // supports it natively. Older versions get a black status bar instead.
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
        return R.layout.activity_select_address;
    }

    @Override
    public void initView() {
        mContext = this;
        ttlTile = (TitleToolbar) findViewById(R.id.ttl_tile);
        rcyAddress = (RecyclerView) findViewById(R.id.rcy_address);

        ttlTile.setTitle("选择地区");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcyAddress.setLayoutManager(layoutManager);

    }

    @Override
    public void setData() {
        // A missing or zero parentsId leaves the list empty and the default title in place, and no
        // request is sent.
        int parentsId = getIntent().getIntExtra("parentsId", 0);
        if (parentsId == 0)
            return;
        String parentsName = getIntent().getStringExtra("parentsName");
        if (parentsName != null && !parentsName.isEmpty())
            ttlTile.setTitle(parentsName);


        AddressCityRequestBean bean = new AddressCityRequestBean();
        bean.setParentId(parentsId);

        RequestFactory factory = new RequestFactory(mContext);
        factory.getCityList(bean, new BaseObserver<List<AddressBean>>() {
            @Override
            protected void onSuccess(BaseEntity<List<AddressBean>> t) throws Exception {
                Log.e("==SelectAddressActivity", "" + t.getData().toString());
                addressBeans = t.getData();
                setAddress();
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Log.e("==SelectAddressActivity", "" + exception.toString());
                // On failure the list stays as it was and only a toast is shown.
                Toast.makeText(mContext, "获取地址信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The area extras come from SelectAreaActivity and are merged with the stored
                    // city, so the caller gets all four values in one result.
                    String areaName = data.getStringExtra("areaName");
                    int areaId = data.getIntExtra("areaId", 0);
                    Intent intent = new Intent();
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("areaId", areaId);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("areaName", areaName);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * The adapter is created on the first response and reused by later ones. setNewData then
     * replaces its contents with the current addressBeans.
     */
    private void setAddress() {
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
        Intent intent = new Intent(this, SelectAreaActivity.class);
        // Stores the tapped city before launching, because the area screen returns only area
        // values and onActivityResult needs the city to build the final result.
        cityId = addressAdapter.getData().get(position).getId();
        cityName = addressAdapter.getData().get(position).getName();
        intent.putExtra("parentsId", cityId);
        intent.putExtra("parentsName", cityName);
        // Request code 1 is the only one that onActivityResult handles.
        startActivityForResult(intent, 1);
    }

}
