package cn.fenvelio.app.commonbusiness.base.fragment;

/**
 * 沉浸式统一接口
 */

public interface ImmersionOwner {

    // 是否启用沉浸式
    boolean immersionBarEnabled();

    // 使用ImmersionBar对当前Fragment初始化沉浸式，子类具体实现
    void initImmersionBar();

    // Fragment不可见时回调
    void onInvisible();

    // Fragment可见时回调
    void onVisible();

}
