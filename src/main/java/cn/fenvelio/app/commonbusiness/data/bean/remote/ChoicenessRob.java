/*
 * A Gson-mapped item of the featured flash-sale list; prices are strings, times are longs and
 * apply counts are ints.
 */
package cn.fenvelio.app.commonbusiness.data.bean.remote;

public class ChoicenessRob {

    public String id;
    public String areaId;
    public String goodsName;
    public int goodsNum;
    public String originalPrice;
    public String priorityPrice;
    public long startTime;
    public long finishApplyTime;
    public String imgUrl;
    public int applyNum;
    public int enterNum;
    public int maxApplyNum;
}
