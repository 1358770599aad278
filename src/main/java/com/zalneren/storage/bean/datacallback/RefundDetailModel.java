/*
 * Holds one after-sale order for display: amount, reason and pictures, send-back contact, the
 * carrier of the returned goods, the goods involved and a log of its steps. The order's fields are
 * read through getters only; the step log entries alone have setters, so their status and text can
 * be rewritten in place after loading, leaving the order's own status fields as they came.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;
import java.util.List;

/**
 * Details of one after-sale order.
 */
public class RefundDetailModel {

    /**
     * Number of the after-sale order.
     */
    private String numNo;
    /**
     * Kind of after-sale order; 2 is a return of goods.
     */
    private int orderType;
    /**
     * status is the numeric state and statusStr its text; both come in separately and nothing here
     * keeps them in step.
     */
    private int status;
    private String statusStr;
    /**
     * Refund amount as BigDecimal, null when absent.
     */
    private BigDecimal money;
    private String reason;
    private String returnDescription;
    /**
     * Pictures of the return, as one string.
     */
    private String returnImg;
    private String sendBackName;
    private String sendBackPhone;
    private String sendBackAddress;
    /**
     * Shipper code of the logistics company the goods were sent back with.
     */
    private String code;
    /**
     * Carrier name and tracking number of the returned goods, read together with code above.
     */
    private String logisticsName;
    private String logisticsNum;
    /**
     * Both lists stay null if never filled and are returned without copying.
     */
    private List<GoodsEntityListDTO> goodsEntityList;
    private List<LogListDTO> logList;

    public String getNumNo() {
        return numNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getReason() {
        return reason;
    }

    public String getReturnDescription() {
        return returnDescription;
    }

    public String getReturnImg() {
        return returnImg;
    }

    public String getSendBackName() {
        return sendBackName;
    }

    public String getSendBackPhone() {
        return sendBackPhone;
    }

    public String getSendBackAddress() {
        return sendBackAddress;
    }

    public String getCode() {
        return code;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public String getLogisticsNum() {
        return logisticsNum;
    }

    public List<GoodsEntityListDTO> getGoodsEntityList() {
        return goodsEntityList;
    }

    public List<LogListDTO> getLogList() {
        return logList;
    }

    /**
     * count is an Integer and both amounts are BigDecimal, so each may be null.
     */
    public static class GoodsEntityListDTO {

        private String saleName;
        private String speName;
        private String goodsPicture;
        private Integer count;
        private BigDecimal marketprice;
        private BigDecimal money;

        public String getSaleName() {
            return saleName;
        }

        public String getSpeName() {
            return speName;
        }

        public String getGoodsPicture() {
            return goodsPicture;
        }

        public Integer getCount() {
            return count;
        }

        public BigDecimal getMarketprice() {
            return marketprice;
        }

        public BigDecimal getMoney() {
            return money;
        }
    }

    /**
     * One step of the after-sale process.
     */
    public static class LogListDTO {

        /**
         * status is an int and reads 0 when absent.
         */
        private int status;
        private String statusStr;
        private String createTime;

        public int getStatus() {
            return status;
        }

        /**
         * Because getLogList returns the live list, a change made here through a fetched entry
         * shows up in this model too.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
