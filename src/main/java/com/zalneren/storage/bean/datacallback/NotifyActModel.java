package com.zalneren.storage.bean.datacallback;

/**
 * One notice. Activity, order and welfare notices share this shape; each kind fills its own fields.
 */
public class NotifyActModel {

    private String pushTitle;
    private String pushContent;
    /**
     * Milliseconds since the epoch; null when the notice has no time.
     */
    private Long pushTime;
    private String brandActivityPic;
    private String mpfrontBrandActivityId;
    private String orderTitle;
    private String orderContent;
    private String orderId;
    private String orderNumber;
    private String boonTitle;
    private String boonContent;
    /**
     * Milliseconds since the epoch; null when the notice has no time.
     */
    private Long createDate;

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public Long getPushTime() {
        return pushTime;
    }

    public String getBrandActivityPic() {
        return brandActivityPic;
    }

    public String getMpfrontBrandActivityId() {
        return mpfrontBrandActivityId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getBoonTitle() {
        return boonTitle;
    }

    public String getBoonContent() {
        return boonContent;
    }

    public Long getCreateDate() {
        return createDate;
    }
}
