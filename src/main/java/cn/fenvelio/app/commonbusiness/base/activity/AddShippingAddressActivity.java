/*
 * Lets the user enter a new shipping address or edit an existing one, then sends it to the server
 * through RetrofitFactory's API. When the intent carries an ID extra, setData switches the screen
 * to edit mode and fetches that address. updateUI then copies it into both the form fields and the
 * shared request object; without the extra the form starts empty. The region dialog writes its
 * province, city and area ids straight into that same request. save reads the text fields, checks
 * them in order and calls create or update depending on whether request.id is empty.
 */
package cn.fenvelio.app.commonbusiness.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.dialog.SelectCityDialog;
import cn.fenvelio.app.commonbusiness.base.util.KeyBoardUtils;
import cn.fenvelio.app.commonbusiness.base.util.RegexUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.data.bean.CreateShippingAddressRequest;
import cn.fenvelio.app.commonbusiness.data.bean.SearchShippingAddressRequest;
import cn.fenvelio.app.commonbusiness.data.bean.ShippingAddress;
import cn.fenvelio.app.commonbusiness.network.http.RetrofitFactory;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;

import io.reactivex.annotations.Nullable;

/** 添加收货地址 */
public class AddShippingAddressActivity extends BaseActivity implements View.OnClickListener {

  /** ID */
  public final static String ID = "id";

  private static final String TAG = AddShippingAddressActivity.class.getSimpleName();

  /** 请求对象 */
  private CreateShippingAddressRequest request = new CreateShippingAddressRequest();

  private TitleToolbar titleToolbar;
  private EditText etName;
  private EditText etPhone;
  private RelativeLayout rlArea;
  private TextView tvArea;
  private EditText etAddress;
  private ToggleButton toggle_button;

  /** 组件是否是第一次进来 */
  private boolean isFirstEntry = true;

  private SelectCityDialog dialog;
  private String addressId;
  private ShippingAddress address;

  private boolean clicked = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onPause() {
    super.onPause();
    // 隐藏键盘
    KeyBoardUtils.hideSoftInput(this);
  }

  @Override
  public int getLayout() {
    return R.layout.activity_add_shipping_address;
  }

  @Override
  public void initView() {
    titleToolbar = findViewById(R.id.title_tool_bar);
    etName = findViewById(R.id.et_name);
    etPhone = findViewById(R.id.et_phone);
    rlArea = findViewById(R.id.rl_area);
    tvArea = findViewById(R.id.tv_area);
    etAddress = findViewById(R.id.et_address);
    toggle_button = findViewById(R.id.toggle_button);
  }

  @Override
  public void setData() {
    // A missing or empty ID extra means add mode; request.id then stays unset, which later makes
    // save call createShippingAddress.
    addressId = getIntent().getStringExtra(ID);

    if (TextUtils.isEmpty(addressId)) {
      titleToolbar.setTitle("添加新地址");
    } else {
      titleToolbar.setTitle("修改地址");
      request.id = addressId;
      getDate();
    }

    dialog = new SelectCityDialog(this);
  }

  /**
   * Relies on dialog having been created in setData; if this ran first, setting the dialog
   * listener would hit null.
   */
  @Override
  public void addListener() {
    // 保存地址
    titleToolbar.setRightClick(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            save();
          }
        });

    // 所在地区
    rlArea.setOnClickListener(this);

    // 选择地区弹框响应
    dialog.setOnClickListener(
        new SelectCityDialog.OnClickListener() {
          @Override
          public void onConfirm(
              String provinceId, String cityId, String areaId, String address) {
            // Ids picked here overwrite any copied from the server. The label takes the dialog's
            // display text and switches to the 3c3c3c gray text color.
            request.provinceId = provinceId;
            request.cityId = cityId;
            request.areaId = areaId;
            tvArea.setTextColor(getResources().getColor(R.color.common_gray_3c3c3c));
            tvArea.setText(address);
          }
        });

    toggle_button.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          }
        });
  }

  @Override
  public void onClick(View view) {
    // A tap within one second of an accepted one returns here. For example, taps at 0 ms and 400
    // ms open the dialog once, and a tap at 1100 ms is accepted again.
    if (clicked) {
      return;
    } else {
      clicked = true;
      restoreClickableState(view);
    }

    if (view.getId() == R.id.rl_area) {
      // 显示地区弹框
      dialog.show();
      // 如果是修改地址，第一次进入所在地区弹框则初始化所在地区
      if (isFirstEntry && !TextUtils.isEmpty(addressId)) {
        dialog.setShippingAddress(address);
        // 只初始化一次
        isFirstEntry = false;
      }
    }
  }

  /** 恢复可点击状态 */
  private void restoreClickableState(View v) {
    // The flag is cleared 1000 ms after the accepted click, on the UI thread through the clicked
    // view's message queue.
    v.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            clicked = false;
          }
        },
        1000);
  }

  private void getDate() {
    // This local request shadows the field of the same name, so the lookup payload never touches
    // the create/update payload.
    SearchShippingAddressRequest request = new SearchShippingAddressRequest(addressId);
    RetrofitFactory.getInstance()
        .API()
        .searchShippingAddress(request)
        .compose(this.setThread())
        .subscribe(
            new BaseObserver<ShippingAddress>() {
              @Override
              protected void onSuccess(BaseEntity<ShippingAddress> t) throws Exception {
                address = t.getData();
                updateUI();
              }

              @Override
              protected void onFailure(ApiException exception) {
                // On failure the form stays empty and only the stack trace is printed. request.id
                // is already set, so a later save still updates rather than creates.
                exception.printStackTrace();
              }
            });
  }

  private void updateUI() {
    // Every loaded value is copied into request first, so save sends unchanged fields as they were
    // loaded. Numbers become strings by concatenation, e.g. isDefault 1 becomes "1".
    request.id = address.id;
    request.name = address.name;
    request.phone = address.phone;
    request.isDefault = address.isDefault + "";
    request.provinceId = address.provinceId + "";
    request.cityId = address.cityId + "";
    request.areaId = address.areaId + "";
    request.address = address.address;

    etName.setText(address.name);
    // Each setSelection puts the cursor at the end of the text just set.
    etName.setSelection(etName.getText().length());
    etPhone.setText(address.phone);
    etPhone.setSelection(etPhone.getText().length());
    // The region line joins the three names with single spaces and needs province, city and area
    // objects in the response.
    tvArea.setText(address.province.name + " " + address.city.name + " " + address.area.name);
    etAddress.setText(address.address);
    etAddress.setSelection(etAddress.getText().length());

    if (address.isDefault == 1) {
      toggle_button.setChecked(true);
    } else {
      toggle_button.setChecked(false);
    }
  }

  /**
   * Checks stop at the first problem and show one toast. The order is name, then phone (empty,
   * then format via RegexUtils.isMobileExact), then the three region ids, then the detailed
   * address. Each field is written into request only after it passes.
   */
  private void save() {
    String name = etName.getText().toString();
    if (TextUtils.isEmpty(name)) {
      ToastUtil.show(this, "请填写收货人姓名", 500);
      return;
    }
    request.name = name;

    String phone = etPhone.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      ToastUtil.show(this, "请填写手机号码", 500);
      return;
    } else if (!RegexUtils.isMobileExact(phone)) {
      ToastUtil.show(this, "请输入正确手机号", 500);
      return;
    }
    request.phone = phone;

    // In edit mode the region ids come from updateUI, so a save before the fetched address arrives
    // stops here unless a region was picked in the dialog.
    if (TextUtils.isEmpty(request.provinceId)
        || TextUtils.isEmpty(request.cityId)
        || TextUtils.isEmpty(request.areaId)) {
      ToastUtil.show(this, "请选择所在地区", 500);
      return;
    }

    String address = etAddress.getText().toString();
    if (TextUtils.isEmpty(address)) {
      ToastUtil.show(this, "请填写详细地址", 500);
      return;
    }
    request.address = address;

    // isDefault is rewritten from the toggle on every save, replacing the value copied in
    // updateUI.
    if (toggle_button.isChecked()) {
      request.isDefault = "1";
    } else {
      request.isDefault = "0";
    }

    // On success both branches close the screen. A server error code shows the server's message,
    // and a failed request shows a fixed text; in both cases the form stays open for another try.
    if (TextUtils.isEmpty(request.id)) {
      // 添加地址
      RetrofitFactory.getInstance()
          .API()
          .createShippingAddress(request)
          .compose(this.setThread())
          .subscribe(
              new BaseObserver() {
                @Override
                protected void onSuccess(BaseEntity t) throws Exception {
                  ToastUtil.show(AddShippingAddressActivity.this, "添加地址成功", 500);
                  finish();
                }

                @Override
                protected void onCodeError(BaseEntity t) throws Exception {
                  ToastUtil.show(AddShippingAddressActivity.this, t.getMsg(), 500);
                }

                @Override
                protected void onFailure(ApiException exception) {
                  ToastUtil.show(AddShippingAddressActivity.this, "添加地址失败", 500);
                  exception.printStackTrace();
                }
              });

    } else {
      // 修改地址
      RetrofitFactory.getInstance()
          .API()
          .updateShippingAddress(request)
          .compose(this.setThread())
          .subscribe(
              new BaseObserver() {
                @Override
                protected void onSuccess(BaseEntity t) throws Exception {
                  ToastUtil.show(AddShippingAddressActivity.this, "修改地址成功", 500);
                  finish();
                }

                @Override
                protected void onCodeError(BaseEntity t) throws Exception {
                  ToastUtil.show(AddShippingAddressActivity.this, t.getMsg(), 500);
                }

                @Override
                protected void onFailure(ApiException exception) {
                  ToastUtil.show(AddShippingAddressActivity.this, "修改地址失败", 500);
                  exception.printStackTrace();
                }
              });
    }
  }
}
