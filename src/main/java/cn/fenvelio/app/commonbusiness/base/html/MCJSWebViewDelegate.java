/*
 * Base for MCJSInterface callbacks, with a do-nothing default for each event, so a subclass
 * overrides only the page events it handles.
 */
package cn.fenvelio.app.commonbusiness.base.html;

import cn.fenvelio.app.commonbusiness.data.bean.h5.HtmlTitleShare;

public abstract class MCJSWebViewDelegate {

    /**
     * 此页面是否有标题栏
     */
    public void hasClientTitle(boolean ifHasTitle){

    }

    /**
     * h5的标题
     */
    public void htmlTitle(String title){

    }

    /**
     * h5的分享数据
     */
    public void htmlTitleShare(HtmlTitleShare htmlShare){

    }

    /**
     * webview后退的事件，业务自己处理
     */
    public void htmlGoBack(){

    }

    /**
     * 分享的事件，业务自己处理
     */
    public void onShare(HtmlTitleShare htmlShare){

    }
}
