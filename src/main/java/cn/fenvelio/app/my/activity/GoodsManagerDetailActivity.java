/*
 * Shows one goods item fetched by id and lets the user switch into edit mode to change its
 * exchange credits, delivery method and listing status, or delete it. All changes go through one
 * shared GoodsManagerOperateRequest. setData reads the id from the intent and starts getData,
 * whose response fills bean; updateUI then copies the item's current price, distribution id and
 * listing state into request. The toolbar's right button flips isEdit, and leaving edit mode
 * validates the fields and calls edit. On success edit either closes the screen after a delete or
 * reloads the details through getData.
 */
package cn.fenvelio.app.my.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.bean.GoodsManagerBean;
import cn.fenvelio.app.my.bean.GoodsManagerDetailRequest;
import cn.fenvelio.app.my.bean.GoodsManagerOperateRequest;
import cn.fenvelio.app.my.dialog.LogisticsMethodDialog;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class GoodsManagerDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = GoodsManagerDetailActivity.class.getSimpleName();
    /**
     * Intent extra key under which the caller passes the goods id that setData reads.
     */
    public static final String ID = "id";

    /**
     * Shared edit payload: updateUI seeds it from the server, then the toggle, the logistics
     * dialog and the credits field change it, and edit sends it. opType is "1" for listed, "2" for
     * unlisted and "0" for delete.
     */
    private GoodsManagerOperateRequest request;

    private String id;
    /**
     * Debounce flag for onClick; it is set on an accepted click and cleared 1000 ms later by
     * restoreClickableState.
     */
    private boolean clicked;

    private TitleToolbar titleToolbar;
    private ImageView ivIcon;

    private TextView tvSubtitle;//商品名称
    private TextView tvType;//分类名称
    private EditText tv_credits;//兑换积分
    private RelativeLayout rl_logistics;//配送方式 整行
    private ImageView iv_logistics;//配送方式 箭头
    private TextView tv_logistics_name;//配送方式 名称
    private TextView tv_logistics_fee;//配送方式 费用
    private ToggleButton toggle_button;//是否开启
    private TextView tv_status;//当前状态
    private TextView tvDelete;//删除
    private View mLayoutSpec;//物品规格
    private TextView mTvSpec;//物品规格
    /**
     * True while the editable fields are unlocked; the toolbar's right button flips it.
     */
    private boolean isEdit;
    /**
     * Last details response; it stays null until getData succeeds, which the logistics click
     * checks.
     */
    private GoodsManagerBean bean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_goods_manager_detail;
    }

    @Override
    public void initView() {
        titleToolbar = findViewById(R.id.title_tool_bar);
        ivIcon = findViewById(R.id.iv_icon);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        tvType = findViewById(R.id.tv_type);
        tv_credits = findViewById(R.id.tv_credits);
        // Credits, the delivery row and the toggle start disabled, and only updateEditStatus
        // unlocks them in edit mode.
        tv_credits.setEnabled(false);
        rl_logistics = findViewById(R.id.rl_logistics);
        rl_logistics.setEnabled(false);
        iv_logistics = findViewById(R.id.iv_logistics);
        tv_logistics_name = findViewById(R.id.tv_logistics_name);
        tv_logistics_fee = findViewById(R.id.tv_logistics_fee);
        toggle_button = findViewById(R.id.toggle_button);
        toggle_button.setEnabled(false);
        tv_status = findViewById(R.id.tv_status);
        tvDelete = findViewById(R.id.tv_delete);
        mLayoutSpec = findViewById(R.id.layout_spec);
        mTvSpec = findViewById(R.id.tv_spec);
    }

    @Override
    public void setData() {
        id = getIntent().getStringExtra(ID);
        // updateUI writes into request once the response arrives, so request has to exist by then;
        // it is created right after the call is started.
        getData();
        request = new GoodsManagerOperateRequest();
        List<String> list = new ArrayList<>();
        list.add(id);
        // The edit call addresses a single item, so ids holds only this screen's id.
        request.ids = list;

    }

    @Override
    public void addListener() {
        titleToolbar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between view and edit mode, and updateEditStatus may set it back
                // to edit if validation fails. This button is not covered by the onClick debounce.
                if (isEdit) {
                    isEdit = false;
                } else {
                    isEdit = true;
                }
                updateEditStatus();
            }
        });
        rl_logistics.setOnClickListener(this);
        toggle_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means listed (opType "1") and unchecked means unlisted ("2"). The choice
                // is only stored here and is sent when edit mode is left.
                if (isChecked) {
                    tv_status.setText("上架");
                    request.opType = String.valueOf(1);
                } else {
                    tv_status.setText("下架");
                    request.opType = String.valueOf(2);
                }
            }
        });
        tvDelete.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= 23) {    //6.0
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                    .statusBarColor(R.color.colorPrimaryDark)
                    .keyboardEnable(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .keyboardEnable(true)
                    .init();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks in the 1000 ms after an accepted one are ignored, so a double tap cannot open two
        // dialogs or send two deletes.
        if (clicked) {
            return;
        } else {
            clicked = true;
        }
        restoreClickableState(v);

        switch (v.getId()) {
            case R.id.rl_logistics:
                // Without loaded details there is no goodsDistribution list to offer, so the tap
                // does nothing.
                if (bean == null) {
                    break;
                }
                LogisticsMethodDialog dialog = new LogisticsMethodDialog(this);
                dialog.setOnClickListener(new LogisticsMethodDialog.OnClickListener() {
                    @Override
                    public void onConfirm(String distributionId, String distributionName) {
                        tv_logistics_name.setText(distributionName);
                        // Only the name label and the pending distributionId change; nothing is
                        // sent until edit mode is left.
                        request.distributionId = distributionId;
                    }
                });
                dialog.show();
                // Gives the dialog the options from the loaded details together with the currently
                // pending distributionId.
                dialog.updateData(bean.goodsDistribution, request.distributionId);
                break;
            case R.id.tv_delete:
                // Delete reuses the edit request with opType "0" and sends it at once, without
                // leaving edit mode first; if it fails, edit restores opType from the toggle.
                request.opType = String.valueOf(0);
                edit();
                break;
        }
    }

    private void restoreClickableState(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    /**
     * 查看商品详情
     */
    private void getData() {
        // This local request shadows the field and only carries the id for the details query.
        GoodsManagerDetailRequest request = new GoodsManagerDetailRequest(id);
        RetrofitFactory.getInstance().API()
                .goodsManagerDetail(request)
                .compose(setThread())
                .subscribe(new BaseObserver<GoodsManagerBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<GoodsManagerBean> baseEntity) throws Exception {
                        // Replacing bean and redrawing also reseeds request, so after each
                        // successful edit the payload matches the server's state again.
                        bean = baseEntity.getData();
                        updateUI();
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        e.printStackTrace();
                        ToastUtil.show(GoodsManagerDetailActivity.this, "加载失败,请稍后重试", 500);
                    }
                });
    }

    private void updateUI() {

        // The response is expected to carry mallGoods and its mallGoodsSpec; each of the three
        // spec names below may be null.
        GoodsManagerBean.MallGoodsSpec mallGoodsSpec = bean.mallGoods.mallGoodsSpec;

        //商品图片:
        GlideUtils.getInstance().LoadContextRoundBitmap(this, mallGoodsSpec.examplePic, ivIcon, 2);
        //商品标题:
        tvSubtitle.setText(bean.mallGoods.subtitle);
//        分类名称:
        tvType.setText(bean.mallGoods.categoryName);
//        商品规格
        StringBuilder specBuilder = new StringBuilder();
        // Non-empty spec values are joined with a trailing space after A and after B. For example,
        // A "Red", B "XL" and C empty give "Red XL ".
        if (mallGoodsSpec.mallGoodsSpecAName != null && !TextUtils.isEmpty(mallGoodsSpec.mallGoodsSpecAName.value)) {
            specBuilder.append(mallGoodsSpec.mallGoodsSpecAName.value + " ");
        }
        if (mallGoodsSpec.mallGoodsSpecBName != null && !TextUtils.isEmpty(mallGoodsSpec.mallGoodsSpecBName.value)) {
            specBuilder.append(mallGoodsSpec.mallGoodsSpecBName.value + " ");
        }
        if (mallGoodsSpec.mallGoodsSpecCName != null && !TextUtils.isEmpty(mallGoodsSpec.mallGoodsSpecCName.value)) {
            specBuilder.append(mallGoodsSpec.mallGoodsSpecCName.value);
        }
        mTvSpec.setText(specBuilder.toString());
//         兑换积分:
        tv_credits.setText(bean.price);

//         配送方式:
        tv_logistics_name.setText(bean.distributionName);
//        根据 isShow 显示上下架按钮,1上架 其他下架
        if (bean.isShow == 1) {
            // setChecked only notifies the listener when the state actually changes, so opType is
            // also set directly for the case where the toggle already matched.
            toggle_button.setChecked(true);
            request.opType = String.valueOf(1);
        } else {
            toggle_button.setChecked(false);
            request.opType = String.valueOf(2);
        }
        // Seeds the payload so that saving without changes resends the current delivery method and
        // price.
        request.distributionId = bean.distributionId;
        request.price = bean.price;
    }

    private void updateEditStatus() {
        if (isEdit) {
            titleToolbar.setTitle("修改商品信息");
            titleToolbar.setRightText("完成");
            //         兑换积分:
            tv_credits.setEnabled(true);
            // Puts the cursor after the existing credits value so that typing appends to it.
            tv_credits.setSelection(tv_credits.getText().length());
            rl_logistics.setEnabled(true);
            iv_logistics.setVisibility(View.VISIBLE);
            toggle_button.setEnabled(true);
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            //         兑换积分:
            request.price = tv_credits.getText().toString();

            // Listing an item requires both credits and a delivery method; unlisting needs
            // neither.
            if ("1".equals(request.opType)) {
                if (TextUtils.isEmpty(request.price)) {
                    ToastUtil.show(this, "请设置兑换积分", 500);
                    // The screen stays in edit mode, so the fields remain unlocked and the next
                    // tap on the right button runs validation again.
                    isEdit = true;
                    return;
                }
                if (TextUtils.isEmpty(request.distributionId)) {
                    ToastUtil.show(this, "请选择配送方式", 500);
                    isEdit = true;
                    return;
                }
            }

            titleToolbar.setTitle("商品详情");
            titleToolbar.setRightText("编辑");
            tv_credits.setEnabled(false);
            rl_logistics.setEnabled(false);
            iv_logistics.setVisibility(View.GONE);
            toggle_button.setEnabled(false);
            tvDelete.setVisibility(View.GONE);

            // Every exit from edit mode sends the request, even when nothing changed.
            edit();
        }
    }

    private void edit() {
        // An empty credits value is sent as "0". Listing never reaches this point empty, because
        // updateEditStatus blocks it, but unlisted saves and deletes are not checked.
        if(TextUtils.isEmpty(request.price)){
            request.price = "0";
        }

        RetrofitFactory.getInstance().API().goodsManagerEdit(request)
                .compose(setThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {
                        // A successful delete returns RESULT_OK and closes the screen; any other
                        // success reloads the details to show the saved values.
                        if ("0".equals(request.opType)) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            getData();
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity baseEntity) throws Exception {
                        if ("0".equals(request.opType)) {
                            // A failed delete must not leave opType at "0", or the next save would
                            // delete the item. It falls back to the toggle's listed or unlisted
                            // state.
                            request.opType = String.valueOf(toggle_button.isChecked() ? 1 : 2);
                        }
                        ToastUtil.show(GoodsManagerDetailActivity.this, baseEntity.getMsg(), 500);
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        e.printStackTrace();
                        if ("0".equals(request.opType)) {
                            request.opType = String.valueOf(toggle_button.isChecked() ? 1 : 2);
                        }
                        ToastUtil.show(GoodsManagerDetailActivity.this, "操作失败,请稍后重试", 500);
                    }
                });
    }

}
