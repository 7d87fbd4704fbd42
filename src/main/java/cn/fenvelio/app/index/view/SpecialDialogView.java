/*
 * Builds and drives a bottom-sheet dialog where the user picks goods specs for the goods detail
 * screen, then asks the server about the chosen combination and hands an add-to-cart or buy-now
 * call back to the hosting activity. specialDialogSetData must run first: it binds text views from
 * the activity and views from a new dialog, turns the spec detail bean into adapter rows (up to
 * three spec groups plus a delivery group) and wires the clicks. Each item tap and each add or buy
 * click calls requestSpecMessage, whose success callback updates the prices and, when an add or
 * buy flag is pending, runs addToCartRequest. One shared instance holds all of this state, so each
 * setup call replaces the previous dialog, views and adapter.
 */
package cn.fenvelio.app.index.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.util.NumberUtils;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.view.DINTextView;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.index.activity.GoodsDetailActivity;
import cn.fenvelio.app.index.adapter.GoodsDetailSpecialAdapter;
import cn.fenvelio.app.index.bean.GoodsSpeSelectBean;
import cn.fenvelio.app.index.bean.GoodsSpecDetail;
import cn.fenvelio.app.index.bean.GoodsSpecDetailBean;
import cn.fenvelio.app.index.bean.GoodsSpecialBean;
import cn.fenvelio.app.index.bean.SelectSpecRequestBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SpecialDialogView implements View.OnClickListener {

    /**
     * Created lazily by getInstance; volatile so that the double-checked locking there hands other
     * threads a fully built instance.
     */
    private  static volatile  SpecialDialogView  singleton = null;
    private BottomSheetDialog mSpecialDialog;
    private TextView mTvSpecSelectType;
    private BaseQuickAdapter<GoodsSpecDetail, BaseViewHolder> mGoodsDetailSpecialAdapter;
    private ImageView mIvPhone;
    private ImageView mIvSpecialClose, mIvCart;
    private Context mContext;
    private TextView mTvAddCartInSpec, mTvBuy;
    /**
     * Filled by addToCartRequest with the ids of the selected non-delivery items, in row order.
     */
    private ArrayList<Long> mSelectSpecIds;
    private String mSelectSpecNames;//选择的规格名称
    private long mJumpSpecId;
    private long mGoodsId;
    /**
     * Spec combination id from the last successful query; reset to 0 on each setup so that
     * addToCartRequest falls back to the bean's own mallGoodsSpec.id until a query succeeds.
     */
    private long mSpecId;
    private GoodsSpecDetailBean mSpecDetailBean;
    private TextView mTv400, mTvBojin, mTvBaijin, mTvLingshou;
    private TextView tvCartNum;
    private boolean isAddToCart = false;//判断是否是 加入到购物车
    private boolean isBuyNow = false;//判断是否是 立即购买
    private GoodsDetailActivity activity;

    private String mOriginalSelectSpecNames;
    private int cartNum;

    private OnSelectIdsAndNamesListener onSelectIdsAndNamesListener;
    private ArrayList<GoodsSpecialBean> mGoodsSpecialBeans;
    private TextView mSpecialText;
    private ImageView mIvSpecial;
    private DINTextView mDtvSpecialPrice;
    private TextView mTvSpecialKucun;

    private SpecialDialogView() {
    }



    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static SpecialDialogView getInstance() {
        if (singleton == null) {
            synchronized (SpecialDialogView.class) {
                if (singleton == null) {
                    singleton = new SpecialDialogView();
                }
            }
        }
        return singleton;
    }


    /**
     * The context is cast to GoodsDetailActivity, so it must be one. The order matters: initView
     * creates the dialog and finds the activity's spec text before setData reads that text, and
     * initRecyceleView creates the adapter before setData fills it. The dialog is returned
     * unshown, so the caller shows it.
     */
    public BottomSheetDialog specialDialogSetData(GoodsSpecDetailBean goodsSpecDetailBean, Context context) {
        mContext = context;
        activity = (GoodsDetailActivity) mContext;
            mGoodsId = goodsSpecDetailBean.mallGoodsSpec.goodsId;
            mSpecId = 0;
        initView(context);
        initRecyceleView(context);
        setData(goodsSpecDetailBean);
        addListener();
        return mSpecialDialog;
    }

    /**
     * The spec, stock and price text views come from the activity layout, not the dialog, so query
     * results and chosen names show on the detail screen itself.
     */
    private void initView(Context context) {
        mTvSpecSelectType = activity.findViewById(R.id.tv_xzgg);
        mTv400 = activity.findViewById(R.id.tv_400);
        mTvBojin = activity.findViewById(R.id.nptv_2280);
        mTvBaijin = activity.findViewById(R.id.tv_bzdh);
        mTvLingshou = activity.findViewById(R.id.nptv_lsj);

        mSpecialDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        mSpecialDialog.setCanceledOnTouchOutside(false);
        mSpecialDialog.setContentView(R.layout.dialog_special_view);
        mIvSpecialClose = mSpecialDialog.findViewById(R.id.iv_close);
        mIvPhone = mSpecialDialog.findViewById(R.id.iv_phone);
        mTvAddCartInSpec = mSpecialDialog.findViewById(R.id.tv_add_cart);
        mTvBuy = mSpecialDialog.findViewById(R.id.tv_buy);
        mIvCart = mSpecialDialog.findViewById(R.id.iv_cart);
        tvCartNum = mSpecialDialog.findViewById(R.id.tv_cart_num);
        cartNum = SPUtils.getInstance().getInt("cart_num");
        // The badge is hidden for a stored count of 0 or -1 and shows any other number, for
        // example 3 shows "3".
        if (cartNum == 0 || cartNum == -1) {
            tvCartNum.setVisibility(View.GONE);
        } else {
            tvCartNum.setVisibility(View.VISIBLE);
            tvCartNum.setText(cartNum + "");
        }

    }

    private void initRecyceleView(Context context) {
        RecyclerView mRvSpecial = mSpecialDialog.findViewById(R.id.rv);
        mRvSpecial.setLayoutManager(new LinearLayoutManager(context));
        mGoodsDetailSpecialAdapter = new GoodsDetailSpecialAdapter(R.layout.shop_item_detail_special);
        mRvSpecial.setAdapter(mGoodsDetailSpecialAdapter);

        mGoodsDetailSpecialAdapter.bindToRecyclerView(mRvSpecial);

    }

    private void addListener() {
        mIvPhone.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        mTvAddCartInSpec.setOnClickListener(this);
        mIvCart.setOnClickListener(this);
        mIvSpecialClose.setOnClickListener(this);
    }

    /**
     * The tap listener is registered only after the rows are built, and each tap both re-queries
     * the spec and redraws the rows.
     */
    private void setData(GoodsSpecDetailBean goodsSpecDetailBean) {
        mSpecDetailBean = goodsSpecDetailBean;
        transferStandardData();
        ((GoodsDetailSpecialAdapter) mGoodsDetailSpecialAdapter).setSendSpecIDListener(new GoodsDetailSpecialAdapter.SendSpecIDListener() {
            @Override
            public void sendId(int specNum, int speciItemtNum) {

                 List<GoodsSpecDetail> data = mGoodsDetailSpecialAdapter.getData();
                 List<GoodsSpecDetail.GoodsSpecItems> list = data.get(specNum).list;
                if (list.get(speciItemtNum).isSelect == 0) {
                    list.get(speciItemtNum).isSelect = 1;
                    for (int i = 0; i < list.size(); i++) {
                        if (i != speciItemtNum) {
                            list.get(i).isSelect = 0;
                        }
                    }
                }
                // The query reads the same list that was just changed, so it sees the new
                // selection before the adapter is redrawn with it.
                requestSpecMessage(data);
                mGoodsDetailSpecialAdapter.setNewData(data);
            }
        });
    }

    /**
     * Builds the query from the current selections: the selected item of row 0, 1 or 2 supplies
     * specaValueId, specbValueId or speccValueId. The choice follows the row position, not the
     * group letter, so when group A has no name, group B's row sits at index 0 and fills
     * specaValueId. Delivery items (isEms not 0) are skipped, as are items with id 0 and rows past
     * index 2.
     */
    private void requestSpecMessage(List<GoodsSpecDetail> datas) {
        SelectSpecRequestBean selectSpecRequestBean = new SelectSpecRequestBean();
        SelectSpecRequestBean.MallGoodsSpec mallGoodsSpec = new SelectSpecRequestBean.MallGoodsSpec();
        mallGoodsSpec.goodsId = mGoodsId;
        for (int i = 0; i < datas.size(); i++) {
            GoodsSpecDetail preGoodsSpecDetail = datas.get(i);
            List<GoodsSpecDetail.GoodsSpecItems> goodsSpecItems = preGoodsSpecDetail.list;
            for (int j = 0; j < goodsSpecItems.size(); j++) {
                GoodsSpecDetail.GoodsSpecItems goodsSpecItems1 = goodsSpecItems.get(j);
                if (goodsSpecItems1.isEms != 0) {
                    continue;
                }
                if (goodsSpecItems1.isSelect == 1) {
                    if (i == 0 && goodsSpecItems.get(j).id != 0) {
                        mallGoodsSpec.specaValueId = goodsSpecItems.get(j).id;
                    } else if (i == 1 && goodsSpecItems.get(j).id != 0) {
                        mallGoodsSpec.specbValueId = goodsSpecItems.get(j).id;
                    } else if (i == 2 && goodsSpecItems.get(j).id != 0) {
                        mallGoodsSpec.speccValueId = goodsSpecItems.get(j).id;
                    }
                }
            }

        }
        selectSpecRequestBean.mallGoodsSpec = mallGoodsSpec;

        // The answer arrives later through the observer, so the add and buy flags stay set until
        // one of its callbacks clears them.
        new RequestFactory(mContext).selectGoodsSpec(selectSpecRequestBean, new BaseObserver<GoodsSpeSelectBean>() {
            @Override
            protected void onSuccess(BaseEntity<GoodsSpeSelectBean> baseEntity) throws Exception {

                GoodsSpeSelectBean data = baseEntity.getData();
                // Any other status leaves the prices unchanged.
                if (baseEntity.getStatus() == 1) {
                    // Stored before addToCartRequest runs, because that method passes mSpecId to
                    // the activity.
                    mSpecId = data.id;
                    if (isAddToCart || isBuyNow) {

                        // The flags are cleared only after this call, because addToCartRequest
                        // reads them to decide between adding to the cart and buying now.
                        addToCartRequest();
                        isAddToCart = false;
                        isBuyNow = false;
                    }

                    // 获取薄金价
                    String marketPrice = NumberUtils.numberFormatInt(data.marketPrice);
                    // The empty check keeps length() - 1 from going negative. The span colours
                    // only the last character: for a formatted price of "1280", it covers index 3
                    // up to 4.
                    if (!TextUtils.isEmpty(marketPrice)) {
                        SpannableString spannableString = new SpannableString(marketPrice);
                        spannableString.setSpan(new ForegroundColorSpan(0x66D2AA6C), marketPrice.length() - 1, marketPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvBojin.setText(spannableString);
                    }

                    // 获取百金价
                    String platformPrice = NumberUtils.numberFormatInt(data.platformPrice);
                    if (!TextUtils.isEmpty(platformPrice)) {
                        SpannableString spannableString = new SpannableString(platformPrice);
                        spannableString.setSpan(new ForegroundColorSpan(0x66B32A2F), platformPrice.length() - 1, platformPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvBaijin.setText(spannableString);
                    }

                    // 零售金价
                    mTvLingshou.setText("零售价:¥" + NumberUtils.numberFormatInt(data.stockPrice));

                    // 可售数量
                    mTv400.setText(data.inventory + "");
                }
            }

            @Override
            protected void onCodeError(BaseEntity<GoodsSpeSelectBean> baseEntity) throws Exception {
                // A refused query drops the pending add or buy, so a later spec choice places nothing.
                isAddToCart = false;
                isBuyNow = false;
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // A failure is logged and drops the pending add or buy, as a refused query does.
                isAddToCart = false;
                isBuyNow = false;
                Print.d("qqq", e.toString() + "点选规格id出错");
            }
        });


    }

    /**
     * Add and buy only set a flag and send the query; the actual add or buy happens in the query's
     * success callback, using the spec id it returns.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone:
                UIManager.getInstance().callCustomerSevice((GoodsDetailActivity) mContext);
                break;
            case R.id.iv_close: {
                // Writes the chosen names to the activity before dismissing, so the next setup
                // reselects the same items from that text.
                setSelectSpecNames();
                mSpecialDialog.dismiss();
            }
            break;
            case R.id.iv_cart:
                // Opens the cart and then closes both the dialog and the goods detail screen.
                UIManager.getInstance().entryCartFragment(activity);
                mSpecialDialog.dismiss();
                activity.finish();
                break;
            case R.id.tv_add_cart: {
                isAddToCart = true;
                requestSpecMessage(mGoodsDetailSpecialAdapter.getData());
            }
            break;
            case R.id.tv_buy: {
                isBuyNow = true;
                requestSpecMessage(mGoodsDetailSpecialAdapter.getData());
            }
            break;
        }
    }

    /**
     * Joins the values of the selected non-delivery items, each followed by a space, so "Red" and
     * "XL" give "Red XL ". transferStandardData splits this text on whitespace, and the trailing
     * space yields no extra token.
     */
    private void setSelectSpecNames() {
        List<GoodsSpecDetail> goodsSpecDetails = mGoodsDetailSpecialAdapter.getData();
        StringBuffer specNameButter = new StringBuffer();
        for (int i = 0; i < goodsSpecDetails.size(); i++) {
            GoodsSpecDetail preGoodsSpecDetail = goodsSpecDetails.get(i);
            List<GoodsSpecDetail.GoodsSpecItems> goodsSpecItems = preGoodsSpecDetail.list;
            for (int j = 0; j < goodsSpecItems.size(); j++) {
                GoodsSpecDetail.GoodsSpecItems goodsSpecItems1 = goodsSpecItems.get(j);
                if (goodsSpecItems1.isSelect == 1 && goodsSpecItems1.isEms == 0) {
                    String value = goodsSpecItems.get(j).value;
                    specNameButter.append(value + " ");
                }
            }
        }
        Log.e("==write", "==");
        mTvSpecSelectType.setText(specNameButter.toString());
    }

    //提供set方法，返回被选择的规格中的ID和名称
    public void setOnSelectIdsAndNamesListener(OnSelectIdsAndNamesListener onSelectIdsAndNamesListener) {
        this.onSelectIdsAndNamesListener = onSelectIdsAndNamesListener;
    }

    /**
     * Walks all rows once, gathering the names and ids of the selected spec items and taking the
     * id of a selected delivery item. It then reports names and ids to the listener, sends the add
     * or buy request through the activity, shows the names on the detail screen and closes the
     * dialog.
     */
    private void addToCartRequest() {

        List<GoodsSpecDetail> goodsSpecDetails = mGoodsDetailSpecialAdapter.getData();

        /**
         * 配送方式id
         */
        long specId = 0;
        // Stays 0 when no delivery row exists or none of its items is selected; otherwise it holds
        // the selected delivery item's id, the last one if several are selected.
        StringBuffer specNameButter = new StringBuffer();
        ArrayList<Long> selectedSpecIds = new ArrayList<>();


        for (int i = 0; i < goodsSpecDetails.size(); i++) {
            GoodsSpecDetail goodsSpecDetail = goodsSpecDetails.get(i);
            List<GoodsSpecDetail.GoodsSpecItems> goodsSpecItems = goodsSpecDetail.list;
            for (int j = 0; j < goodsSpecItems.size(); j++) {

                int isSelect = goodsSpecItems.get(j).isSelect;
                int isEms = goodsSpecItems.get(j).isEms;

                if (isSelect == 1 && isEms == 0) {
                    String value = goodsSpecItems.get(j).value;//规格名称
                    long id = goodsSpecItems.get(j).id;
                    specNameButter.append(value + " ");//多个规格名称拼接
                    selectedSpecIds.add(id);//将多个选中的specId集合起来
                } else if (isEms == 1 && isSelect == 1) {
                    specId = goodsSpecItems.get(j).id;
                }
            }
        }
        mSelectSpecNames = specNameButter.toString();//拼接规格名称
        mSelectSpecIds = selectedSpecIds;//规格拼接并集合规格id
        //返回选中的规格名称和id
        if (onSelectIdsAndNamesListener != null) {
            onSelectIdsAndNamesListener.getSpecIdsAndNames(mSelectSpecNames, mSelectSpecIds);
        }
        // Without a successful query in this session, the bean's own spec id is used.
        if (mSpecId == 0) {
            mSpecId = mSpecDetailBean.mallGoodsSpec.id;
        }
        // Each flag that is set triggers its own activity call, so add and buy are checked
        // separately rather than as alternatives.
        if (isAddToCart) {
            activity.addCardRequest(mSpecId, specId);
        }
        if (isBuyNow) {
            activity.buyNowRequest(mSpecId, specId);
        }
        Log.e("==write2", "==");
        mTvSpecSelectType.setText(specNameButter.toString());
        // The guard stops dismiss from being called on a dialog that is no longer showing.
        if (mSpecialDialog.isShowing()) {
            mSpecialDialog.dismiss();
        }
    }

    /**
     * 转换一下数据
     */

    private void transferStandardData() {
        //获取已显示规格数据，
        String oldSpec = mTvSpecSelectType.getText().toString();
        // Tokens of the spec text already shown on the detail screen; any item whose value equals
        // one of them starts out selected, which carries a selection over from an earlier opening
        // of the dialog.
        ArrayList<String> oldReleaseSpec = new ArrayList<>();
        if (!TextUtils.isEmpty(oldSpec)) {
            String[] split = oldSpec.split("\\s+");
            for (int i = 0; i < split.length; i++) {
                String selectItemValue = split[i];
                oldReleaseSpec.add(selectItemValue);
            }
        }
        // Rows are added in the order A, B, C, delivery, and only for groups that have a non-empty
        // name and at least one value, so row indexes shift when a group is missing.
        ArrayList<GoodsSpecDetail> goodsSpecDetails = new ArrayList<>();
        if (!TextUtils.isEmpty(mSpecDetailBean.specAName)) {
            List<GoodsSpecDetailBean.SpecAvaluesBean> specAvalues = mSpecDetailBean.specAvalues;
            GoodsSpecDetail goodsSpecDetail = new GoodsSpecDetail(mSpecDetailBean.specAName);
            ArrayList<GoodsSpecDetail.GoodsSpecItems> goodsSpecItems = new ArrayList<>();
            if (specAvalues != null && specAvalues.size() > 0) {
                /**
                 * 已显示的规格值与当前规格值相同时标为选中
                 */
                for (int i = 0; i < specAvalues.size(); i++) {
                    GoodsSpecDetailBean.SpecAvaluesBean specAvalue = specAvalues.get(i);
                    GoodsSpecDetail.GoodsSpecItems goodsSpecItems1 = new GoodsSpecDetail.GoodsSpecItems();
                    // Matching is by value text alone, so one shown value selects the equal value
                    // in every group where it appears.
                    if (oldReleaseSpec.size() > 0 && oldReleaseSpec.contains(specAvalues.get(i).value)) {
                        goodsSpecItems1.isSelect = 1;
                    }
                    goodsSpecItems1.isEms = 0;
                    goodsSpecItems1.value = specAvalue.value;
                    goodsSpecItems1.specNameId = specAvalue.specNameId;
                    goodsSpecItems1.createTime = specAvalue.createTime;
                    goodsSpecItems1.id = specAvalue.id;
                    goodsSpecItems1.sortNo = specAvalue.sortNo;

                    goodsSpecItems.add(goodsSpecItems1);
                }
                goodsSpecDetail.list = goodsSpecItems;
                goodsSpecDetails.add(goodsSpecDetail);
            }
        }



        if (!TextUtils.isEmpty(mSpecDetailBean.specBName)) {
            List<GoodsSpecDetailBean.SpecBvaluesBean> specBvalues = mSpecDetailBean.specBvalues;
            GoodsSpecDetail goodsSpecDetail = new GoodsSpecDetail(mSpecDetailBean.specBName);
            ArrayList<GoodsSpecDetail.GoodsSpecItems> goodsSpecItems = new ArrayList<>();
            if (specBvalues != null && specBvalues.size() > 0) {
                for (int i = 0; i < specBvalues.size(); i++) {
                    GoodsSpecDetailBean.SpecBvaluesBean specBvalue = specBvalues.get(i);
                    GoodsSpecDetail.GoodsSpecItems goodsSpecItems1 = new GoodsSpecDetail.GoodsSpecItems();
                    if (oldReleaseSpec.size() > 0 && oldReleaseSpec.contains(specBvalues.get(i).value)) {
                        goodsSpecItems1.isSelect = 1;
                    }
                    goodsSpecItems1.isEms = 0;
                    goodsSpecItems1.value = specBvalue.value;
                    goodsSpecItems1.specNameId = specBvalue.specNameId;
                    goodsSpecItems1.createTime = specBvalue.createTime;
                    goodsSpecItems1.id = specBvalue.id;
                    goodsSpecItems1.sortNo = specBvalue.sortNo;
                    goodsSpecItems.add(goodsSpecItems1);
                }
                goodsSpecDetail.list = goodsSpecItems;
                goodsSpecDetails.add(goodsSpecDetail);
            }
        }
        if (!TextUtils.isEmpty(mSpecDetailBean.specCName)) {
            List<GoodsSpecDetailBean.SpecCvaluesBean> specCvalues = mSpecDetailBean.specCvalues;
            GoodsSpecDetail goodsSpecDetail = new GoodsSpecDetail(mSpecDetailBean.specCName);
            ArrayList<GoodsSpecDetail.GoodsSpecItems> goodsSpecItems = new ArrayList<>();
            if (specCvalues != null && specCvalues.size() > 0) {
                for (int i = 0; i < specCvalues.size(); i++) {
                    GoodsSpecDetailBean.SpecCvaluesBean specCvalue = specCvalues.get(i);
                    GoodsSpecDetail.GoodsSpecItems goodsSpecItems1 = new GoodsSpecDetail.GoodsSpecItems();
                    if (oldReleaseSpec.size() > 0 && oldReleaseSpec.contains(specCvalues.get(i).value)) {
                        goodsSpecItems1.isSelect = 1;
                    }
                    goodsSpecItems1.isEms = 0;
                    goodsSpecItems1.value = specCvalue.value;
                    goodsSpecItems1.specNameId = specCvalue.specNameId;
                    goodsSpecItems1.createTime = specCvalue.createTime;
                    goodsSpecItems1.id = specCvalue.id;
                    goodsSpecItems1.sortNo = specCvalue.sortNo;
                    goodsSpecItems.add(goodsSpecItems1);
                }
                goodsSpecDetail.list = goodsSpecItems;
                goodsSpecDetails.add(goodsSpecDetail);
            }
        }
        // The delivery row is marked with isEms 1 so that queries and name text skip it, and its
        // first entry starts selected. Its items keep the distribution id in id and the goods id
        // in specNameId.
        List<GoodsSpecDetailBean.DistributionListBean> distributionList = mSpecDetailBean.distributionList;
        if (distributionList != null && distributionList.size() > 0) {
            GoodsSpecDetail goodsSpecDetail = new GoodsSpecDetail("配送方式");
            ArrayList<GoodsSpecDetail.GoodsSpecItems> goodsSpecItems = new ArrayList<>();
            for (int i = 0; i < distributionList.size(); i++) {
                GoodsSpecDetailBean.DistributionListBean distributionListBean = distributionList.get(i);
                GoodsSpecDetail.GoodsSpecItems goodsSpecItems1 = new GoodsSpecDetail.GoodsSpecItems();
                if (i == 0) {
                    goodsSpecItems1.isSelect = 1;
                }

                goodsSpecItems1.isEms = 1;
                goodsSpecItems1.value = distributionListBean.distributionName;
                goodsSpecItems1.specNameId = distributionListBean.goodsId;
                goodsSpecItems1.id = distributionListBean.distributionId;
                goodsSpecItems.add(goodsSpecItems1);
            }
            goodsSpecDetail.list = goodsSpecItems;
            goodsSpecDetails.add(goodsSpecDetail);
        }
        // Replaces the adapter's rows entirely, so this list is what the tap listener and the
        // queries index into.
        mGoodsDetailSpecialAdapter.setNewData(goodsSpecDetails);
    }


    //用于返回数据的接口
    public interface OnSelectIdsAndNamesListener {
        /**
         * Called from addToCartRequest with the space-joined names and the selected spec value
         * ids, just before the add or buy request goes to the activity.
         */
        void getSpecIdsAndNames(String selectSpecNames, ArrayList<Long> selectIds);
    }

}
