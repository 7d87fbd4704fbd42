/*
 * String keys for event-bus messages: one for network status changes and four groups of step keys.
 * In every group, the thousands digit is shared by the whole group and the last digit matches the
 * second number in the name, so GROUP_ROB_03T04 is "3004". The values must stay distinct for
 * receivers to tell the events apart. The insane group starts at "1002", so it does not clash with
 * "1001".
 */
package cn.fenvelio.app.commonbusiness.base.constant;

public class EventBusConstants {

    public static final String NETWORK_STATUS_CHANGE = "1001";

    /** 疯抢1元变2元*/
    public static final String INSANE_ROB_01T02 = "1002";
    public static final String INSANE_ROB_02T03 = "1003";
    public static final String INSANE_ROB_03T04 = "1004";
    public static final String INSANE_ROB_04T05 = "1005";
    public static final String INSANE_ROB_05T06 = "1006";


    /** 超级惊喜1元变2元*/
    public static final String SUPER_ROB_01T02 = "2002";
    public static final String SUPER_ROB_02T03 = "2003";
    public static final String SUPER_ROB_03T04 = "2004";
    public static final String SUPER_ROB_04T05 = "2005";

    /** 团队惊喜*/
    public static final String GROUP_ROB_01T02 = "3002";
    public static final String GROUP_ROB_02T03 = "3003";
    public static final String GROUP_ROB_03T04 = "3004";
    public static final String GROUP_ROB_04T05 = "3005";
    public static final String GROUP_ROB_05T06 = "3006";

    /** 测试抢购*/
    public static final String TEST_ROB_01T02 = "4002";
    public static final String TEST_ROB_02T03 = "4003";
    public static final String TEST_ROB_03T04 = "4004";
    public static final String TEST_ROB_04T05 = "4005";
    public static final String TEST_ROB_05T06 = "4006";

}
