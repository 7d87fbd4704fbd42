/*
 * Collects one feedback submission through setters only: message text, contact phone and QQ,
 * device type and processing status. Unset ints stay 0 and unset strings stay null.
 */
package cn.fenvelio.app.my.bean;

/**
 * A feedback message. phoneType 1 is Android; processStatus 1 is new.
 */
public class FeedbackBean {
    private String remark;
    private String phone;
    private int phoneType;
    private String qq;
    private int processStatus;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }
}
