/*
 * Builds the goods detail section of a product page: images, title, prices, retail price, sales
 * and stock counts, the chosen spec label, a quantity picker and an HTML description. setData
 * stores the bean and fills the views. It then starts an asynchronous spec request whose result is
 * cached in mSpecData. Tapping the spec label turns that cached data into a bottom-sheet dialog,
 * preselecting values that match the words of the label. Several paths cast the Context to
 * GoodsDetailActivity, so this view only works inside that activity.
 */
package cn.fenvelio.app.index.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.cart.view.MixtureTextView;
import cn.fenvelio.app.cart.view.NumberPickerView;
import cn.fenvelio.app.commonbusiness.base.util.NumberUtils;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.BannerProviderView1;
import cn.fenvelio.app.commonbusiness.base.view.NoPaddingTextView;
import cn.fenvelio.app.commonbusiness.data.bean.app.BannerListBean;
import cn.fenvelio.app.commonbusiness.data.bean.app.GoodsDetailBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.index.activity.GoodsDetailActivity;
import cn.fenvelio.app.index.bean.GoodSpecRequestBean;
import cn.fenvelio.app.index.bean.GoodsSpecDetailBean;
import cn.fenvelio.app.my.dialog.EditCartNumDialog;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailProvideView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private BannerProviderView1 mBpv;
    private MixtureTextView mMtvGhptj;
    private ImageView mIvJp;
    private ImageView mIvZun;
    private TextView mNptv2280;
    private NoPaddingTextView mNptvLsj;
    private View mView1;
    private TextView mTvBzdh;
    private LinearLayout mLlBaijin;
    private RelativeLayout mRlKtzxq;
    private TextView mTvGg;
    private TextView mTvXzgg;
    private TextView mTvSl;
    private NumberPickerView mNpv;
    private View mView2;
    private TextView mTvKc;
    private TextView mTvYs;
    private TextView mTv400;
    private WebView mWb;
    /**
     * Set only by setData. setGoodsMessage and getSpecDetailData dereference it, so setData must
     * run before either of them.
     */
    private GoodsDetailBean mData;
    private TextView mTvQkt;
    private BottomSheetDialog mSpecDialog;
    private EditText mEtCount;
    /**
     * Stays null until a spec request returns non-null data, and is replaced by each later
     * success. While it is null, getSpecSelectDialog returns null and the spec label click does
     * nothing.
     */
    private GoodsSpecDetailBean mSpecData;

    public GoodsDetailProvideView(Context context) {
        super(context);
        initView(context);
    }


    public GoodsDetailProvideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsDetailProvideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this as the attached root returns this, so view.findViewById and the
        // plain findViewById calls below search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_goods_detail, this);
        mBpv = (BannerProviderView1) view.findViewById(R.id.bpv);
        mBpv.setBannerHeight(375);
        mMtvGhptj = (MixtureTextView) view.findViewById(R.id.mtv_ghptj);
        mIvJp = (ImageView) view.findViewById(R.id.iv_jp);
        mIvZun = (ImageView) view.findViewById(R.id.iv_zun);
        mNptv2280 = (TextView) view.findViewById(R.id.nptv_2280);
        mNptvLsj = (NoPaddingTextView) view.findViewById(R.id.nptv_lsj);
        // The retail price is struck through in three ways: this paint flag, setThroughLine below,
        // and getPaint().setStrikeThruText in setGoodsMessage.
        mNptvLsj.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mView = view.findViewById(R.id.view);
        mTvBzdh = (TextView) view.findViewById(R.id.tv_bzdh);
        mLlBaijin = (LinearLayout) findViewById(R.id.ll_baijin);
        mRlKtzxq = (RelativeLayout) view.findViewById(R.id.rl_ktzxq);
        // userType is read before isLogin is checked, so this line relies on getUserInfo()
        // returning an object even when no user is logged in.
        int userType = UserInfoManager.instance().getUserInfo().userType;
        if (UserInfoManager.instance().isLogin()) {
            // Only logged-in users whose type is 1, 2 or 3 lose rl_ktzxq. Logged-out users and any
            // other type keep it visible.
            if (userType == 1 || userType == 2 || userType == 3) {
                mRlKtzxq.setVisibility(View.GONE);
            }
        }
        mTvGg = (TextView) view.findViewById(R.id.tv_gg);
        mTvXzgg = (TextView) view.findViewById(R.id.tv_xzgg);
        mView1 = view.findViewById(R.id.view_1);
        mTvSl = (TextView) view.findViewById(R.id.tv_sl);
        mNpv = (NumberPickerView) view.findViewById(R.id.npv);
        mView2 = view.findViewById(R.id.view_2);
        mTvKc = (TextView) view.findViewById(R.id.tv_kc);
        mTvYs = (TextView) view.findViewById(R.id.tv_ys);
        mTv400 = (TextView) view.findViewById(R.id.tv_400);
        mWb = (WebView) view.findViewById(R.id.wb);
        mTvQkt = (TextView) findViewById(R.id.tv_qkt);
        mNptvLsj.setThroughLine();
        addListener();
    }

    private void addListener() {
        mTvQkt.setOnClickListener(this);
        mTvXzgg.setOnClickListener(this);
        // The listener goes on the picker's inner et_count view, so tapping the count reaches the
        // et_count case in onClick and opens EditCartNumDialog.
        mNpv.findViewById(R.id.et_count).setOnClickListener(this);
    }

    /**
     * Order matters here. The picker range is set first, then text and prices, which also fires
     * the spec request. The banner and WebView are filled last, only when their data is present.
     */
    public void setData(GoodsDetailBean data) {
        mData = data;
        // stockpile is passed as both arguments of setStartNum. mStartNum is kept because the
        // quantity dialog in onClick reuses it.
        mStartNum = data.stockpile;
        //设置商品购买数量范围
        mNpv.setStartNum(mStartNum, data.stockpile);

        //设置商品信息
        setGoodsMessage();

        //详情
        String description = data.description;
        //轮播图数据
        GoodsDetailBean.MallGoodsSpecBean mallGoodsSpec = data.mallGoodsSpec;

        //设置轮播图
        if (mallGoodsSpec != null) {
            // With no spec the banner keeps whatever it showed before. Note that setGoodsMessage
            // has already read mallGoodsSpec before this check.
            setBannerData(mallGoodsSpec);
        }
        //设置网页
        if (!TextUtils.isEmpty(description)) {
            // An empty description leaves the WebView's previous content in place.
            setWebData(description);
        }
    }

    /**
     * 设置商品信息
     */
    private void setGoodsMessage() {
        //标题
        String name = mData.name;
        // An empty name leaves the previous title text unchanged.
        if (!TextUtils.isEmpty(name)) {
            mMtvGhptj.setText(name);
        }

        //价格
        GoodsDetailBean.MallGoodsSpecBean mallGoodsSpec = mData.mallGoodsSpec;

        int userType = UserInfoManager.instance().getUserType();

        // Type 0 with label 1 masks both prices. Type 0 with any other label shows them. Every
        // other type shows them too, but type -1 then overwrites both with masks.
        if (userType == 0) {
            if (mData.label == 1) {
                //隐藏价格
                mNptv2280.setText("****");
                mTvBzdh.setText("****");
            } else {
                String marketPrice = NumberUtils.numberFormatInt(mallGoodsSpec.marketPrice);

                //市场价
                if (!TextUtils.isEmpty(marketPrice)) {
                    SpannableString spannableString = new SpannableString(marketPrice);
                    // Colors only the last character of the formatted price with a
                    // semi-transparent ARGB color. For "2280" the span runs from index 3 to 4, the
                    // final "0". An empty string is excluded by the check above, which keeps the
                    // start index from being -1.
                    spannableString.setSpan(new ForegroundColorSpan(0x66D2AA6C), marketPrice.length() - 1, marketPrice.length(), 17);
                    mNptv2280.setText(spannableString);
                }

                String platformPrice = NumberUtils.numberFormatInt(mallGoodsSpec.platformPrice);

                //VIP价
                if (!TextUtils.isEmpty(platformPrice)) {
                    SpannableString spannableString = new SpannableString(platformPrice);
                    spannableString.setSpan(new ForegroundColorSpan(0x66B32A2F), platformPrice.length() - 1, platformPrice.length(), 17);
                    mTvBzdh.setText(spannableString);
                }
            }
        } else {
            String marketPrice = NumberUtils.numberFormatInt(mallGoodsSpec.marketPrice);

            //市场价
            if (!TextUtils.isEmpty(marketPrice)) {
                SpannableString spannableString = new SpannableString(marketPrice);
                spannableString.setSpan(new ForegroundColorSpan(0x66D2AA6C), marketPrice.length() - 1, marketPrice.length(), 17);
                mNptv2280.setText(spannableString);
            }

            String platformPrice = NumberUtils.numberFormatInt(mallGoodsSpec.platformPrice);

            //VIP价
            if (!TextUtils.isEmpty(platformPrice)) {
                SpannableString spannableString = new SpannableString(platformPrice);
                spannableString.setSpan(new ForegroundColorSpan(0x66B32A2F), platformPrice.length() - 1, platformPrice.length(), 17);
                mTvBzdh.setText(spannableString);
            }
            // This runs after both prices have been written, so for type -1 the masks replace
            // them.
            if (userType == -1) {
                mNptv2280.setText("****");
                mTvBzdh.setText("****");
            }
        }
        // The retail price is written for every user type, including the ones whose other prices
        // are masked.
        String lslPrice = NumberUtils.numberFormatInt(Double.valueOf(mallGoodsSpec.stockPrice));

        mNptvLsj.setText("零售价:¥" + lslPrice);
        //添加删除线
        mNptvLsj.getPaint().setStrikeThruText(true);

        //已售
        mTvYs.setText("已售:" + mData.salesVolume);
        //库存
        mTv400.setText("" + mallGoodsSpec.inventory);
        //规格


        String specsKayString = mData.specsKayString;
        Log.e("==", "==");
        // The label text matters beyond display, because changeDefaultSelectSpecItem splits it on
        // whitespace to preselect spec values. The fallback text is treated the same way.
        if (!TextUtils.isEmpty(specsKayString)) {
            mTvXzgg.setText(specsKayString);
        } else {
            mTvXzgg.setText("无规格可选");
        }

        // Runs on every setData, so each call sends a fresh spec request.
        getSpecDetailData();
    }

    /**
     * 请求规格数据
     */
    private void getSpecDetailData() {
        GoodSpecRequestBean goodSpecRequestBean = new GoodSpecRequestBean();
        GoodSpecRequestBean.MallGoodsSpec mallGoodsSpec = new GoodSpecRequestBean.MallGoodsSpec();
        // Only the spec id is copied into the request; all other request fields keep their
        // defaults.
        mallGoodsSpec.id = mData.mallGoodsSpec.id;
        goodSpecRequestBean.mallGoodsSpec = mallGoodsSpec;

        RequestFactory requestFactory = new RequestFactory(mContext);
        // The callbacks arrive after setData has returned, so mSpecData may still be null when the
        // user first taps the spec label.
        requestFactory.getGoodsSpecDetail(goodSpecRequestBean, new BaseObserver<GoodsSpecDetailBean>() {
            @Override
            protected void onSuccess(BaseEntity<GoodsSpecDetailBean> t) throws Exception {
                // The progress bar is dismissed here when data comes back, and also on failure.
                // On failure or a code error, mSpecData keeps its previous value.
                if (t.getData() != null) {
                    ((GoodsDetailActivity) mContext).progressBarDissmiss();
                    mSpecData = t.getData();
                }
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Print.d("qqq", exception.toString());
                ((GoodsDetailActivity) mContext).progressBarDissmiss();
            }

            @Override
            protected void onCodeError(BaseEntity<GoodsSpecDetailBean> t) throws Exception {
                // After the base handling, shows the server message as a short toast.
                super.onCodeError(t);
                ToastUtil.showShort(mContext, t.getMsg());
            }
        });
    }

    /**
     * 获取底部弹框对象
     * 和规格信息
     */
    public BottomSheetDialog getSpecSelectDialog() {
        if (mSpecData != null) {
            // Returns null with a toast when all four lists are empty. size() is called on each
            // list, so none of them may be null.
            if (mSpecData.specAvalues.size() == 0 && mSpecData.specBvalues.size() == 0 && mSpecData.specCvalues.size() == 0 && mSpecData.distributionList.size() == 0) {
                ToastUtil.showShort(mContext, "无规格可选");
                return null;
            }

            if (mSpecData != null) {
                changeDefaultSelectSpecItem();
                // Builds the dialog through a shared SpecialDialogView instance, after the
                // isSelect flags have been set from the label.
                BottomSheetDialog bottomSheetDialog = SpecialDialogView.getInstance().specialDialogSetData(mSpecData, mContext);
                return bottomSheetDialog;
            }
        }
        return null;
    }

    /**
     * 改变预选规格
     */
    private void changeDefaultSelectSpecItem() {
        // Example: the label "Red XL" splits into ["Red", "XL"], and any specA value equal to
        // "Red" or "XL" gets isSelect = 1. Only specAvalues are checked. Flags are only set, never
        // cleared here, so marks from earlier calls stay.
        String s = mTvXzgg.getText().toString();
        ArrayList<String> selectValues = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {

            String[] split = s.split("\\s+");
            for (int i = 0; i < split.length; i++) {
                String selectItemValue = split[i];
                selectValues.add(selectItemValue);
            }

            List<GoodsSpecDetailBean.SpecAvaluesBean> specAvalues = mSpecData.specAvalues;
            if (specAvalues != null && specAvalues.size() > 0) {
                for (int i = 0; i < specAvalues.size(); i++) {
                    String value = specAvalues.get(i).value;
                    if (selectValues.contains(value)) {
                        specAvalues.get(i).isSelect = 1;
                    }
                }
            }
        }
    }

    /**
     * 设置轮播图数据
     *
     * @param goodsSpecs
     */
    private void setBannerData(GoodsDetailBean.MallGoodsSpecBean goodsSpecs) {
        // Each image becomes one banner entry carrying its id and URL, in list order.
        List<GoodsDetailBean.MallGoodsSpecBean.GoodsImagesBean> goodsImages = goodsSpecs.goodsImages;
        List<BannerListBean> bannerList = new ArrayList<>();

        if (goodsImages != null && goodsImages.size() > 0) {
            for (int i = 0; i < goodsImages.size(); i++) {
                BannerListBean bannerListBean = new BannerListBean();
                long id = goodsImages.get(i).id;
                String imgUrl = goodsImages.get(i).imgUrl;
                bannerListBean.setId(id);
                bannerListBean.setPicUrl(imgUrl);
                bannerList.add(bannerListBean);
            }
            // Only called when there is at least one image, so a null or empty list leaves the
            // banner untouched.
            mBpv.setData(bannerList, false);
        }
    }

    /**
     * Holds data.stockpile from the last setData and is 0 before that. It is passed to
     * EditCartNumDialog as the first argument of setEtNum.
     */
    private int mStartNum;

    //获取选中数量
    public int getWantQuantity() {
        // Returns the picker's current value, which is either the user's input or the value
        // written back from EditCartNumDialog.
        return mNpv.getNumber();
    }

    /***
     * 设置图文详情
     * @param v
     */
    private void setWebData(String v) {
        //去掉两边p标签
        String replace = v.replaceAll("\\<p>|</p>", "");
        //完整的富文本格式标签
        String content = replace + "<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\">\n" +
                "\n" +
                "<style type=\"text/css\">\n" +
                "img{\n" +
                "    display: inline-block;\n" +
                "    max-width: 100%;\n" +
                "}\n" +
                "</style>";
        // A null base URL makes the WebView use about:blank, so relative links and image paths in
        // the description have nothing to resolve against.
        mWb.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_qkt:
                //进入介绍页
                UIManager.getInstance().entryIntroductionActivity((GoodsDetailActivity) mContext);
                break;
            case R.id.tv_xzgg:
                //选择规格
                BottomSheetDialog specSelectDialog = getSpecSelectDialog();
                // getSpecSelectDialog returns null when no spec data has arrived yet or there are
                // no specs, and in that case nothing is shown.
                if (specSelectDialog != null) {
                    specSelectDialog.show();
                }
                break;
            case R.id.et_count:
                // The dialog is shown before its values are set. It receives the stockpile value
                // and the picker's current number. Its callback writes the chosen count back into
                // the picker as text.
                final EditCartNumDialog editCartNumDialog = new EditCartNumDialog(mContext);
                editCartNumDialog.show();
                editCartNumDialog.setEtNum(mStartNum, mNpv.getNumber());
                editCartNumDialog.setNumberChangedListener(new EditCartNumDialog.NumberChangedListener() {
                    @Override
                    public void numberChanged(int cartNum) {
                        mNpv.setNumber(cartNum + "");
                    }
                });
                break;
        }
    }
}
