/*
 * Shows a vertical list of flash-sale items fetched from the server as soon as the view is built.
 * The three-argument constructor inflates the layout, sets up the RecyclerView and adapter, starts
 * the request, and then attaches the item click handler. addListener must follow setData because
 * it uses the adapter created there. Network work runs on the io scheduler, and results arrive on
 * the main thread, where they replace the list contents and are handed to the adapter.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.adapter.ChoicenessRobAdapter;
import cn.fenvelio.app.commonbusiness.data.bean.remote.ChoicenessRob;
import cn.fenvelio.app.commonbusiness.network.http.RetrofitFactory;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：精选抢购类
 */
public class ChoicenessRobView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private RecyclerView recyclerview_data;
    /**
     * Backing list reused across loads. Each success clears and refills this same instance before
     * passing it to the adapter.
     */
    private List<ChoicenessRob> list = new ArrayList<>();
    private ChoicenessRobAdapter adapter;

    /**
     * Generic so it can be composed into any stream. Subscription work moves to the io scheduler,
     * and downstream callbacks, including the adapter update in onSuccess, run on the Android main
     * thread.
     */
    public <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public ChoicenessRobView(Context context) {
        // Both shorter constructors funnel into the three-argument one, so setup runs exactly once
        // per instance whichever constructor inflation or code uses.
        this(context, null);
    }

    public ChoicenessRobView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoicenessRobView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        setData();
        addListener();


    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.choiceness_rob_layout, this);
        recyclerview_data = findViewById(R.id.recyclerview_data);
    }

    private void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_data.setLayoutManager(linearLayoutManager);
        adapter = new ChoicenessRobAdapter(R.layout.rob_item  );
        recyclerview_data.setAdapter(adapter);
        getData();
    }

    private void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChoicenessRob choicenessRob = (ChoicenessRob) adapter.getItem(position);

            }
        });
    }

    /**
     * Debounce flag shared by every click on this view. onClick sets it, and restoreClickableState
     * clears it 200 ms later.
     */
    private boolean clicked;

    @Override
    public void onClick(View view) {
        //二次点击保护，间隔200毫秒内不允许重复点击
        if (clicked) {
            return;
        }
        // Set before the delayed reset is posted, so a second click 150 ms later returns early and
        // one 250 ms later goes through.
        clicked = true;
        restoreClickableState(view);


        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * 间隔200毫秒 恢复点击事件
     *
     * @param view
     */
    private void restoreClickableState(final View view) {
        // The reset is posted through the clicked view, so it runs on the main thread, the same
        // thread as onClick, and needs no synchronization.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 200);
    }


    /**
     * 获取数据
     */
    private void getData() {
        RetrofitFactory.getInstance()
                .API()
                .choicenessRob()
                .compose(setThread())
                .subscribe(new BaseObserver<List<ChoicenessRob>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<ChoicenessRob>> t) throws Exception {
                        // Clearing before adding makes each successful load replace the previous
                        // items instead of appending to them.
                        list.clear();
                        list.addAll(t.getData());
                        adapter.setNewData(list);
                    }

                    @Override
                    protected void onFailure(ApiException exception) {
                        // On failure the error is only logged. The list and adapter keep whatever
                        // they showed before, which is empty on the first load.
                        exception.printStackTrace();
                    }
                });
    }

}
