/*
 * Shipment tracking result with carrier details, a state code and a list of trace steps.
 */
package cn.fenvelio.app.my.bean;

import java.util.List;

public class LogisticsBean {

    public String logisticCode;
    public String logo;
    public String name;
    public String phone;
    public int state;
    public List<TracesBean> traces;

    public static class TracesBean {

        /**
         * One trace step: a station description and its time as a long.
         */
        public String acceptStation;
        public long acceptTime;
    }
}
