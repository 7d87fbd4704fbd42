package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.data.bean.MessageType;
import cn.fenvelio.app.commonbusiness.data.bean.event.OtcMessageEvent;
import cn.fenvelio.app.commonbusiness.network.http.RetrofitFactory;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.commonbusiness.router.RouterService;

import com.telridor.android.router.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageView extends FrameLayout implements View.OnClickListener {

    private Context          context;
    private RelativeLayout   rl_layout;
    private TextView         tvCount;
    private OnListener       onListener;
    private int              mCount;

    //防止重复点击
    private boolean clicked;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        setData();
        addListener();

        if (UserInfoManager.instance().isLogin()) {
            fetchUnreadNum();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(OtcMessageEvent event) {
        switch (event.getMessage()) {
            case "type_read":
                setCount(--mCount);
                break;
            case "type_receive":
                setCount(++mCount);
                break;
            case "type_login_update":
                fetchUnreadNum();
                break;
            default:
                break;
        }
    }

    private void fetchUnreadNum() {
        RetrofitFactory.getInstance()
                       .API()
                       .myMessage()
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new BaseObserver<List<MessageType>>() {
                           @Override
                           protected void onSuccess(BaseEntity<List<MessageType>> t)
                                   throws Exception {
                               int totalNum = 0;
                               for (MessageType type:t.getData()) {
                                   totalNum += type.num;
                               }
                               setCount(totalNum);
                           }

                           @Override
                           protected void onFailure(ApiException exception) {
                               exception.printStackTrace();
                           }
                       });
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.message_layout, this);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        tvCount = (TextView) findViewById(R.id.tv_count);
    }

    private void setData() {
    }

    private void addListener() {
        rl_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(v);
        int id = v.getId();
        if (id == R.id.rl_layout) {
            new Router(getContext())
                    .create(RouterService.class)
                    .startMessageActivity();
        }
    }

    /**
     * 恢复点击状态
     *
     * @param v
     */
    private void restoreClickableState(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 200);
    }

    public void setCount(int count) {
        mCount = count;
        tvCount.setText(String.valueOf(count));
        tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }


    public interface OnListener {
        void onClick();
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }
}
