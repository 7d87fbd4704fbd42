/*
 * The server's points-to-RMB ratio, both sides kept as strings.
 */
package cn.fenvelio.app.commonbusiness.data.bean.remote;

/**
 * 获得积分与人民币转换比例
 *
 * 通用bean
 */
public class CreditsCashRatio {

    public String integral;
    public String rmb;

}
