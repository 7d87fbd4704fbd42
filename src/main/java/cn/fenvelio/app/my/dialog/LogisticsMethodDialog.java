/*
 * Bottom sheet listing delivery methods in a RecyclerView, from which the user picks one and
 * confirms. updateData copies the list in, records the preselected id and looks up its name.
 * Tapping an item replaces the id and name and re-renders the adapter's highlight, and confirm
 * passes the current id and name to the OnClickListener and closes. The adapter made in setData is
 * needed by both addListener and updateData, and a one-second click guard drops repeated taps on
 * cancel and confirm.
 */
package cn.fenvelio.app.my.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.dialog.BaseDialog;
import cn.fenvelio.app.my.adapter.LogisticsMethodAdapter;
import cn.fenvelio.app.my.bean.GoodsManagerBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class LogisticsMethodDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = LogisticsMethodDialog.class.getSimpleName();

    private TextView tvCancel;
    private TextView tvConfirm;
    private RecyclerView recyclerView;

    /**
     * Owned by the dialog and handed to the adapter in updateData, so the click positions the
     * adapter reports index this same list.
     */
    private List<GoodsManagerBean.GoodsDistribution> list = new ArrayList<>();
    private LogisticsMethodAdapter adapter;
    private OnClickListener onClickListener;

    /**
     * The current selection sent on confirm. Both values stay null until updateData or an item tap
     * sets them.
     */
    private String distributionId;
    private String distributionName;

    public LogisticsMethodDialog(Context context) {
        super(context);
        this.context = context;
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window full width and only as tall as its content, anchored to the bottom with
        // a transparent background and the up_down_anim window animation;
        // onWindowAttributesChanged applies the edited attributes.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(layoutParams);
        window.setWindowAnimations(R.style.up_down_anim);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_logistics_method;
    }

    @Override
    public void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        recyclerView = findViewById(R.id.recyclerview_data);
    }

    @Override
    public void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LogisticsMethodAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.item_divider_f5f5f5));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private boolean clicked;

    @Override
    public void addListener() {
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Uses the adapter created in setData, which must have run first, or this line fails on a
        // null adapter.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap here changes the selection. Confirming without a tap sends the id
                // from updateData together with the name of its matching item, or null if none
                // matches.
                GoodsManagerBean.GoodsDistribution bean = list.get(position);
                distributionId = bean.distributionId;
                distributionName = bean.distributionName;
                LogisticsMethodDialog.this.adapter.setDistributionId(distributionId);
                LogisticsMethodDialog.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (onClickListener != null) {
                    // Unlike the cancel branch, this calls the listener before dismissing, and
                    // because of the click guard it fires at most once per one-second window.
                    onClickListener.onConfirm(distributionId, distributionName);
                }
                dismiss();
                break;
        }
    }

    /**
     * 防止快速点击造成的问题，在无论何种情况下，最终都需要修改clicked的状态
     * 此处采用postDelayed是因为要兼顾到界面关闭的情况
     *
     * @param v
     */
    private void restoreClickableState(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    public void updateData(List<GoodsManagerBean.GoodsDistribution> data, String id) {
        // The name is reset before the search, so a name left from an earlier call or tap never
        // pairs with the new id.
        this.distributionId = id;
        this.distributionName = null;
        list.clear();
        list.addAll(data);
        // Takes the first match: with id "2" and items "1" and "2", the name of item "2" is used,
        // while a null id or no match leaves the name null.
        for (GoodsManagerBean.GoodsDistribution bean : list) {
            if (id != null && id.equals(bean.distributionId)) {
                distributionName = bean.distributionName;
                break;
            }
        }
        adapter.setDistributionId(id);
        adapter.setNewData(list);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onConfirm(String id, String name);
    }
}
