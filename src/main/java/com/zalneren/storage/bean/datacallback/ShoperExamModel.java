package com.zalneren.storage.bean.datacallback;

/**
 * An application to become shop owner. The same object, with status and reason set, is sent back as
 * the decision.
 */
public class ShoperExamModel {

    private String name;
    private String nickName;
    private String head;
    private String phone;
    private String remark;
    private String rejectReason;
    private int status;

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
