/*
 * Cached server points-to-RMB ratio, with the base class's version and uid fields.
 */
package cn.fenvelio.app.commonbusiness.data.bean.local;

import cn.fenvelio.app.commonbusiness.data.bean.remote.CreditsCashRatio;

/**
 * 积分与人民币转换比例
 *
 * 本地数据
 */
public class CreditsCashRatioLocalEntity extends BaseLocalEntity {
    public CreditsCashRatio serverBean;
}
