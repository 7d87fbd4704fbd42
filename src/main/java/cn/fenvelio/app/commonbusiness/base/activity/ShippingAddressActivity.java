/*
 * Shows the user's shipping addresses from the server in a swipeable list where they can be
 * selected, edited, added or deleted. getData refills the shared list and hands it to the adapter,
 * first in setData and again on every onRestart. That refresh shows changes made in the add or
 * edit screen when the user comes back. The int extra TYPE chooses what a row tap does: with
 * SELECT_ADDRESS_REQUEST the tapped address goes back to the caller as an activity result,
 * otherwise a route is opened. Swiping a row reveals one right-hand delete button, which removes
 * the address on the server and then from list.
 */
package cn.fenvelio.app.commonbusiness.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.adapter.ShippingAddressAdapter;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.data.bean.DeleteShippingAddressRequest;
import cn.fenvelio.app.commonbusiness.data.bean.ShippingAddress;
import cn.fenvelio.app.commonbusiness.network.http.RetrofitFactory;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.commonbusiness.router.RouterService;

import com.telridor.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/** 收货地址 */
public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener {

  /** TYPE */
  public final static String TYPE = "type";
  /** 地址实体类 */
  public final static String ADDRESS = "address";

  /** 选择收货地址请求码 */
  public final static int SELECT_ADDRESS_REQUEST = 1000;

  private static final String TAG = ShippingAddressActivity.class.getSimpleName();

  private TitleToolbar titleToolbar;
  private SwipeMenuRecyclerView recyclerview_data;
  private ShippingAddressAdapter adapter;
  /**
   * Backing data for the adapter. Row positions from the adapter and from the swipe menu are used
   * as indexes into it, so it must stay in the same order as the rows shown.
   */
  private List<ShippingAddress> list = new ArrayList<>();

  private boolean clicked = false;
  /**
   * Read from the TYPE extra, which defaults to 0 when absent; only the exact value 1000 switches
   * row taps to selection mode.
   */
  private int type;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onRestart() {
    super.onRestart();

    // onRestart runs when this screen comes back after being stopped, e.g. after
    // AddShippingAddressActivity finishes, so the reload shows saved changes without any result
    // passing.
    getData();
  }

  @Override
  public int getLayout() {
    return R.layout.activity_shipping_address;
  }

  @Override
  public void initView() {
    titleToolbar = findViewById(R.id.title_tool_bar);
    recyclerview_data = findViewById(R.id.recyclerview_data);
  }

  @Override
  public void setData() {
    type = getIntent().getIntExtra(TYPE, 0);

    // 创建线性布局
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    // 设置布局管理器
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerview_data.setLayoutManager(linearLayoutManager);

    // swipeMenuCreator and mMenuItemClickListener are field initialisers, so they already exist by
    // the time setData hands them to the list.
    recyclerview_data.setSwipeMenuCreator(swipeMenuCreator);
    // 菜单点击
    recyclerview_data.setSwipeMenuItemClickListener(mMenuItemClickListener);

    adapter = new ShippingAddressAdapter(R.layout.shipping_address_item);

    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_divider_f5f5f5));
    recyclerview_data.addItemDecoration(dividerItemDecoration);

    // 设置adapter
    recyclerview_data.setAdapter(adapter);
    // Item的加载更多事件
    recyclerview_data.useDefaultLoadMore();

    getData();
  }

  @Override
  public void addListener() {
    // 点击添加地址
    titleToolbar.setRightClick(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            entryAddAddressActivity(ShippingAddressActivity.this, null);
          }
        });

    // 获取收货地址
    adapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (SELECT_ADDRESS_REQUEST == type) {
              // Selection mode returns the tapped address under ADDRESS with RESULT_OK and closes
              // the screen. The caller only receives it if it started this screen for a result.
              ShippingAddress address = list.get(position);
              Intent intent = new Intent();
              intent.putExtra(ADDRESS, address);
              setResult(Activity.RESULT_OK, intent);
              finish();
            } else {
              // In any other mode the tap opens RouterService.addressTo through the router, and
              // the tapped position is not used.
              RouterService routerService = new Router(ShippingAddressActivity.this).create(RouterService.class);
              routerService.addressTo();
            }
          }
        });

    // 编辑地址
    adapter.setOnItemChildClickListener(
        new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The row's id is passed on, so the add screen opens in edit mode for that address.
            ShippingAddress address = list.get(position);
            entryAddAddressActivity(ShippingAddressActivity.this, address.id);
          }
        });
  }

  @Override
  public void onClick(View view) {
    // Same one-second debounce as on the add screen, reset by restoreClickableState below.
    if (clicked) {
      return;
    } else {
      clicked = true;
      restoreClickableState(view);
    }
    switch (view.getId()) {
      default:
        break;
    }
  }

  /** 恢复可点击状态 */
  private void restoreClickableState(View v) {
    v.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            clicked = false;
          }
        },
        1000);
  }

  private void getData() {
    RetrofitFactory.getInstance()
        .API()
        .getShippingAddress()
        .compose(this.setThread())
        .subscribe(
            new BaseObserver<List<ShippingAddress>>() {
              @Override
              protected void onSuccess(BaseEntity<List<ShippingAddress>> t) throws Exception {
                // The same list instance is cleared and refilled instead of replaced, so delete
                // and the click handlers keep reading the data the adapter was given.
                list.clear();
                list.addAll(t.getData());
                adapter.setNewData(list);
              }

              @Override
              protected void onFailure(ApiException exception) {
                exception.printStackTrace();
              }
            });
  }

  /** 删除地址 */
  private void delete(int position) {
    // position comes from the swipe menu and must still be a valid index into list at the time of
    // the swipe.
    ShippingAddress shippingAddress = list.get(position);

    // The server takes a list of ids; here it always holds exactly one.
    List<String> ids = new ArrayList<>();
    ids.add(shippingAddress.id);
    DeleteShippingAddressRequest request = new DeleteShippingAddressRequest(ids);
    RetrofitFactory.getInstance()
        .API()
        .deleteShippingAddress(request)
        .compose(this.setThread())
        .subscribe(
            new BaseObserver() {
              @Override
              protected void onSuccess(BaseEntity t) throws Exception {
                ToastUtil.show(ShippingAddressActivity.this, "删除地址成功", 500);
                // The row is removed locally only after the server confirms. Its position is looked
                // up again here, since other rows may have been removed in the meantime.
                int index = list.indexOf(shippingAddress);
                if (index >= 0) {
                  list.remove(index);
                  adapter.notifyItemRemoved(index);
                }
              }

              @Override
              protected void onCodeError(BaseEntity t) throws Exception {
                ToastUtil.show(ShippingAddressActivity.this, t.getMsg(), 500);
              }

              @Override
              protected void onFailure(ApiException exception) {
                ToastUtil.show(ShippingAddressActivity.this, "删除地址失败", 500);
                exception.printStackTrace();
              }
            });
  }

  /** 创建菜单：删除 */
  private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
      // 1. MATCH_PARENT 自适应高度，保持和Item一样高；
      // 2. 指定具体的高，比如80;
      // 3. WRAP_CONTENT，自身高度，不推荐;
      int width = SizeUtils.dp2px(75);
      // 设置高度占满整个条目
      int height = ViewGroup.LayoutParams.MATCH_PARENT;

      // 添加右侧的，如果不添加，则右侧不会出现菜单
      SwipeMenuItem deleteItem = new SwipeMenuItem(ShippingAddressActivity.this)
          .setBackground(R.color.common_red_b32a2f)
          .setText("删除")
          .setTextColor(Color.WHITE)
          .setWidth(width)
          .setHeight(height);
      // Only a right menu is built, so rows have no left swipe menu.
      swipeRightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧菜单。
    }
  };

  /** Item的菜单事件 */
  private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
      // 先关闭菜单
      menuBridge.closeMenu();

      // 左侧还是右侧菜单：
      int direction = menuBridge.getDirection();
      // RecyclerView的Item的position。
      int adapterPosition = menuBridge.getAdapterPosition();

      // 菜单在Item中的Position：
      int menuPosition = menuBridge.getPosition();

      // -1 为右侧菜单，1 为左侧菜单
      if (direction == -1) {
        // Only the right menu, which holds the single delete button, leads to delete. menuPosition
        // is logged but not checked, and the left branch only logs.
        Print.i(
            TAG,
            TAG,
            "list第" + adapterPosition + "; 右侧菜单第" + menuPosition);
        delete(adapterPosition);
      } else if (direction == 1) {
        Print.i(
            TAG,
            TAG,
            "list第" + adapterPosition + "; 左侧菜单第" + menuPosition);
      }
    }
  };

  /**
   * Starts the add/edit screen from any activity. A null or empty id leaves out the ID extra so
   * the screen opens in add mode; any other id opens it in edit mode for that address.
   */
  public void entryAddAddressActivity(Activity currentActivity, String id) {
    Intent intent = new Intent(currentActivity, AddShippingAddressActivity.class);
    if (!TextUtils.isEmpty(id)) {
      intent.putExtra(AddShippingAddressActivity.ID, id);
    }
    currentActivity.startActivity(intent);
  }
}
