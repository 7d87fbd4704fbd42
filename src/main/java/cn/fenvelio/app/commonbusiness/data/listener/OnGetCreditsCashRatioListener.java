/*
 * Callback for the points-to-RMB ratio lookup; on success it also reports whether the value came
 * from the local cache.
 */
package cn.fenvelio.app.commonbusiness.data.listener;

import cn.fenvelio.app.commonbusiness.data.bean.remote.CreditsCashRatio;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;

public interface OnGetCreditsCashRatioListener {

    void OnSuccess(CreditsCashRatio bean,boolean isFromLocal);

    void OnFailed(ApiException apiException);
}
