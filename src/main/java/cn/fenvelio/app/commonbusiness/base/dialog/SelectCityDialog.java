/*
 * Shows a bottom-anchored dialog where the user picks a province, then a city, then an area, one
 * list at a time. Each TabLayout tab stands for one level, and currentPosition holds the active
 * level. An item click names the current tab, adds a "请选择" tab for the next level and loads that
 * level's list. Selecting an earlier tab runs switchTab, which drops the later tabs, clears their
 * ids and names and reloads that level. Both fetch methods refill the one cityList the adapter
 * shows, and picking an area reports the ids and joined names through OnClickListener, then closes
 * the dialog.
 */
package cn.fenvelio.app.commonbusiness.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.adapter.SelectCityAdapter;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.data.bean.GetCityReqeust;
import cn.fenvelio.app.commonbusiness.data.bean.ShippingAddress;
import cn.fenvelio.app.commonbusiness.data.bean.remote.City;
import cn.fenvelio.app.commonbusiness.network.http.RetrofitFactory;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectCityDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = SelectCityDialog.class.getSimpleName();

    private ImageView ivClose;
    private TabLayout tabLayout;
    private RecyclerView recyclerview_data;
    private SelectCityAdapter adapter;

    private Context context;
    /**
     * Shared by both fetch callbacks and the item click handler. It is cleared and refilled in
     * place rather than replaced, so the adapter and cityList.get(position) work on the same list.
     */
    private List<City> cityList = new ArrayList<>();
    /**
     * Active level: 0 is province, 1 is city and 2 is area. It follows the selected tab, since the
     * tab listener copies tab.getPosition() into it.
     */
    private int currentPosition;
    /**
     * Ids are kept as strings built with + "". switchTab resets the ids and names of cleared
     * levels to "".
     */
    private String provinceId, provinceName;
    private String cityId, cityName;
    private String areaId, areaName;

    private OnClickListener onClickListener;

    public SelectCityDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizes the window to full width and 328 dp tall and pins it to the bottom with a
        // transparent background and the up_down_anim style. onWindowAttributesChanged applies the
        // edited attributes.
        Window dialogWindow = this.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM gives the window its default interaction with the input
        // method.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = SizeUtils.dp2px(328);
        layoutParams.gravity = Gravity.BOTTOM;
        this.onWindowAttributesChanged(layoutParams);
        dialogWindow.setWindowAnimations(R.style.up_down_anim);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_select_city;
    }

    @Override
    public void initView() {
        ivClose = findViewById(R.id.iv_close);

        tabLayout = findViewById(R.id.tabLayout);
        recyclerview_data = findViewById(R.id.recyclerview_data);
    }

    @Override
    public void setData() {
        // The first tab is the province level; its placeholder text is replaced by the chosen name
        // later.
        tabLayout.addTab(tabLayout.newTab().setText("请选择"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview_data.setLayoutManager(layoutManager);
        adapter = new SelectCityAdapter(R.layout.select_city_item);
        recyclerview_data.setAdapter(adapter);

        getCity();
    }

    @Override
    public void addListener() {
        ivClose.setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelectState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelectState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            /**
             * 设置选中状态
             * @param tab
             * @param isSelected 是否选中
             */
            void setTabSelectState(@NonNull TabLayout.Tab tab, boolean isSelected) {
                try {
                    View tabView = tab.getCustomView();
                    if (isSelected) {
                        // Only selection acts. Reselecting the active tab does nothing, so tapping
                        // it never reloads its list.
                        currentPosition = tab.getPosition();
                        switchTab();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                City city = cityList.get(position);
                switch (currentPosition) {
                    case 0:
                        // Example at level 0: tab 0 takes the province name, a second tab is
                        // added, and currentPosition becomes 1.
                        tabLayout.getTabAt(currentPosition).setText(city.name);
                        tabLayout.addTab(tabLayout.newTab().setText("请选择"));
                        currentPosition = 1;
                        // select() triggers switchTab for level 1, which resets that tab's text,
                        // clears the city and area fields and asks for the cities of the province
                        // id stored first, so no second request is needed here.
                        provinceId = city.id + "";
                        tabLayout.getTabAt(currentPosition).select();
                        provinceName = city.name;
                        break;
                    case 1:
                        // At level 1 the same steps lead to level 2. switchTab does nothing for
                        // level 2, so cityId can be set after select(), and getCity(cityId) then
                        // asks for the area list.
                        tabLayout.getTabAt(currentPosition).setText(city.name);
                        tabLayout.addTab(tabLayout.newTab().setText("请选择"));
                        currentPosition = 2;
                        tabLayout.getTabAt(currentPosition).select();
                        cityId = city.id + "";
                        getCity(cityId);
                        cityName = city.name;
                        break;
                    case 2:
                        // Level 2 ends the flow and adds no new tab. With names "A", "B" and "C",
                        // the callback gets "ABC" as its last argument.
                        tabLayout.getTabAt(currentPosition).setText(city.name);
                        areaId = city.id + "";
                        areaName = city.name;
                        // 最后一级地区选完后，进行回调
                        if(onClickListener != null) {
                            onClickListener.onConfirm(provinceId, cityId, areaId, provinceName + cityName + areaName);
                        }
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * TabLayout切换item
     */
    private void switchTab() {
        // Runs when a tab becomes selected. For levels 0 and 1 it resets that tab to "请选择",
        // removes the tabs after it, refetches its list and clears the fields of that level and
        // those below. Level 2 is left alone.
        switch (currentPosition) {
            case 0:
                tabLayout.getTabAt(currentPosition).setText("请选择");
                // With three tabs, index 2 is removed before index 1. Removing 1 first would shift
                // the last tab down to 1, leaving index 2 out of range.
                if (tabLayout.getTabCount() == 3) {
                    tabLayout.removeTabAt(currentPosition + 2);
                    tabLayout.removeTabAt(currentPosition + 1);
                } else if (tabLayout.getTabCount() == 2) {
                    tabLayout.removeTabAt(currentPosition + 1);
                }
                getCity();
                // Clears every chosen id and name, so a later confirm can't carry parts of the
                // previous pick.
                provinceId = "";
                provinceName = "";
                cityId = "";
                cityName = "";
                areaId = "";
                areaName = "";
                break;
            case 1:
                tabLayout.getTabAt(currentPosition).setText("请选择");
                if (tabLayout.getTabCount() == 3) {
                    tabLayout.removeTabAt(currentPosition + 1);
                }
                // Reloads the cities of provinceId, which stays set when the user goes back to
                // level 1. Only the city and area fields are cleared.
                getCity(provinceId);
                cityId = "";
                cityName = "";
                areaId = "";
                areaName = "";
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks while the flag is set. The flag is cleared 1000 ms after the accepted
        // click, so a double tap on the close icon calls dismiss() once.
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(view);

        int id = view.getId();
        if (id == R.id.iv_close) {// 叉号
            dismiss();
        }
    }

    /**
     * 屏蔽快速重复点击
     *
     * @param v
     */
    private boolean clicked;
    /**
     * The reset is posted to the clicked view's message queue, so it runs on the main thread after
     * the delay.
     */
    private void restoreClickableState(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    /**
     * 获取省份
     */
    private void getCity() {
        RetrofitFactory.getInstance().API().getProvince().compose(setThread()).subscribe(new BaseObserver<List<City>>() {
            @Override
            protected void onSuccess(BaseEntity<List<City>> t) throws Exception {
                // Refill the same list in place; the adapter is handed that same list each time.
                // Provinces that land after setShippingAddress moved to the area level are dropped,
                // so they can't stand in the area list.
                if (currentPosition == 0) {
                    cityList.clear();
                    cityList.addAll(t.getData());
                    adapter.setNewData(cityList);
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取省份下面的市/获取市区下面的县
     *
     * @param id
     */
    private void getCity(String id) {
        // Fetches the children of the given id: cities for a province id, areas for a city id.
        // Each success replaces the whole list shown.
        GetCityReqeust cityReqeust = new GetCityReqeust(id);
        RetrofitFactory.getInstance().API().getCity(cityReqeust).compose(setThread()).subscribe(new BaseObserver<List<City>>() {
            @Override
            protected void onSuccess(BaseEntity<List<City>> t) throws Exception {
                cityList.clear();
                cityList.addAll(t.getData());
                adapter.setNewData(cityList);
            }

            @Override
            protected void onFailure(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 编辑地址默认数据显示
     * @param shippingAddress
     */
    public void setShippingAddress(ShippingAddress shippingAddress) {
        // Preloads an existing address for editing. It needs the province, city and area objects
        // to be present and the views to be bound. It renames tab currentPosition (0) and adds two
        // more, so it expects the dialog to still be on its single first tab.
        provinceId = shippingAddress.provinceId + "";
        provinceName = shippingAddress.province.name;
        cityId = shippingAddress.cityId + "";
        cityName = shippingAddress.city.name;
        areaId = shippingAddress.areaId + "";
        areaName = shippingAddress.area.name;

        tabLayout.getTabAt(currentPosition).setText(provinceName);
        tabLayout.addTab(tabLayout.newTab().setText(cityName));
        tabLayout.addTab(tabLayout.newTab().setText(areaName));
        currentPosition = 2;
        // Selecting tab 2 runs switchTab case 2, which does nothing, so the stored ids survive;
        // the area list of cityId is loaded next.
        tabLayout.getTabAt(currentPosition).select();

        getCity(cityId);
    }

    /**
     * 设置确认后的接口回调
     * @param onClickListener
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 接口回调，确认按钮的点击事件的实现
     */
    public interface OnClickListener {

        /**
         * Ids arrive as strings; city holds the province, city and area names joined with no
         * separator.
         */
        void onConfirm(String provinceId, String cityId, String areaId, String city);
    }

}
