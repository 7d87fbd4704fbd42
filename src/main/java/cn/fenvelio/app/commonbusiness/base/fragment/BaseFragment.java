package cn.fenvelio.app.commonbusiness.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. The view is inflated from getLayout(); once it exists, initView,
 * setData and addListener run in that order. The ImmersionOwner hooks follow what the user sees:
 * whenever the fragment becomes visible (resumed and neither hidden nor marked invisible through
 * setUserVisibleHint) initImmersionBar (if immersionBarEnabled) and onVisible are called, and
 * onInvisible when it stops being visible.
 */
public abstract class BaseFragment extends Fragment implements ImmersionOwner {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setData();
        addListener();
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void setData();

    public abstract void addListener();

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            becomeVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && getUserVisibleHint()) {
            if (hidden) {
                onInvisible();
            } else {
                becomeVisible();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && !isHidden()) {
            if (isVisibleToUser) {
                becomeVisible();
            } else {
                onInvisible();
            }
        }
    }

    private void becomeVisible() {
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
        onVisible();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }
}
