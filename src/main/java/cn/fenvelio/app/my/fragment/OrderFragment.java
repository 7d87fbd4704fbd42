/*
 * Serves as the shared base for the order lists. It declares the argument keys, reads the order
 * type and close flag from the arguments, and adds 10 dp of spacing between orders.
 */
package cn.fenvelio.app.my.fragment;

import android.view.View;

import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.base.view.SpaceItemDecoration;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * T must be a List, so the inherited mapData returns false and each response's data is used
 * directly as the page.
 */
public abstract class OrderFragment<T extends List> extends BaseListFragment<T> implements OnRefreshListener {
    public static final String ORDER_TYPE = "order_type";
    public static final String CLOSE = "close";
    public static final String CLASSIFY = "classify";
    public static final String ORDER_BY_FLAG ="orderByFlag";

    private int mOrderType;
    private int close;

    @Override
    public void initView(View view) {
        super.initView(view);

        // getArguments must be non-null here; without the key, this copy defaults to 0 rather than
        // the subclasses' -1.
        mOrderType = getArguments().getInt(ORDER_TYPE);
        close = getArguments().getInt(CLOSE);
        getRcView().addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10.0F), 0));
    }

    public int getOrderType() {
        return mOrderType;
    }
}
