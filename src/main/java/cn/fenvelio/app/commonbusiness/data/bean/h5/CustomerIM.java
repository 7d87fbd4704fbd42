/*
 * Public string fields holding customer-service contact and item details passed in from the H5
 * page; no logic.
 */
package cn.fenvelio.app.commonbusiness.data.bean.h5;

/**
 * 此类用于  单纯的H5套壳项目，
 * 客服原信息，通过h5页面那边传输过来
 *
 * 项目自定义bean
 */
public class CustomerIM {
    public String imageurlstr;
    public String nickname;
    public String subtitlestr;
    public String contenturlstr;
    public String targetId;
    public String msgtype;
    public String titlestr;
    public String pricestr;
}
