/*
 * Holds one order of the order list as plain data: the order's own fields and action flags, its
 * goods lines, and for each line the shipments made for it. Nothing is computed; each getter
 * returns its field as filled, and with no setters or constructors the values can only arrive by
 * reflection. Lists are returned as the same objects the model holds, so a caller that changes one
 * changes the model.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;
import java.util.List;

/**
 * One order of the order list.
 */
public class OrderModel {

    private String id;
    private String orderNum;
    private String outTradeNo;
    private String brandName;
    private String createTime;
    private String receivePhone;
    /**
     * orderStatus is a primitive int, so a reply without it reads as 0, while goodsCount is an
     * Integer that stays null and throws NullPointerException if unboxed without a check.
     */
    private int orderStatus;
    private Integer goodsCount;
    /**
     * Both amounts are BigDecimal and stay null when missing; compare them with compareTo, since
     * equals also weighs scale and finds 1.0 and 1.00 different.
     */
    private BigDecimal freightMoney;
    private BigDecimal payMoney;
    /**
     * The flags below tell which actions the order offers.
     */
    private boolean pay;
    /**
     * Each flag is a primitive boolean, so one the reply leaves out reads as false.
     */
    private boolean cancel;
    private boolean delOrder;
    /**
     * Goods lines of the order; null if never filled, so check before looping.
     */
    private List<ListDTO> list;

    public String getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public Integer getGoodsCount() {
        return goodsCount;
    }

    public BigDecimal getFreightMoney() {
        return freightMoney;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public boolean getPay() {
        return pay;
    }

    public boolean getCancel() {
        return cancel;
    }

    public boolean getDelOrder() {
        return delOrder;
    }

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One goods line of the order.
     */
    public static class ListDTO {

        private String goodsName;
        /**
         * Id of this order line; after-sale requests refer to it.
         */
        private String assistById;
        private String saleName;
        private String goodsPicture;
        private String productSpecs;
        private String orderNotes;
        /**
         * quantity is boxed and may be null, while status is an int that reads 0 when absent.
         */
        private Integer quantity;
        private int status;
        /**
         * Both line prices are BigDecimal and may be null.
         */
        private BigDecimal marketprice;
        private BigDecimal saleprice;
        /**
         * The flags below tell which actions the line offers.
         */
        private boolean confirmReceipt;
        /**
         * These flags, like confirmReceipt, read false when the reply leaves them out.
         */
        private boolean logistics;
        private boolean refundGoods;
        private boolean returnGoods;
        /**
         * A line can carry several shipment records; the list stays null if never filled.
         */
        private List<OrderDeliveryRecordsDTO> orderDeliveryRecords;

        public String getGoodsName() {
            return goodsName;
        }

        public String getAssistById() {
            return assistById;
        }

        public String getSaleName() {
            return saleName;
        }

        public String getGoodsPicture() {
            return goodsPicture;
        }

        public String getProductSpecs() {
            return productSpecs;
        }

        public String getOrderNotes() {
            return orderNotes;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public int getStatus() {
            return status;
        }

        public BigDecimal getMarketprice() {
            return marketprice;
        }

        public BigDecimal getSaleprice() {
            return saleprice;
        }

        public boolean getConfirmReceipt() {
            return confirmReceipt;
        }

        public boolean getLogistics() {
            return logistics;
        }

        public boolean getRefundGoods() {
            return refundGoods;
        }

        public boolean getReturnGoods() {
            return returnGoods;
        }

        public List<OrderDeliveryRecordsDTO> getOrderDeliveryRecords() {
            return orderDeliveryRecords;
        }

        /**
         * One shipment of the line.
         */
        public static class OrderDeliveryRecordsDTO {

            private String mpfrontOrderMainId;
            private String logisticsName;
            private String logisticsNum;
            /**
             * All four shipment fields are strings, including the tracking number, so leading
             * zeros are kept.
             */
            private String shipperCode;

            public String getMpfrontOrderMainId() {
                return mpfrontOrderMainId;
            }

            public String getLogisticsName() {
                return logisticsName;
            }

            public String getLogisticsNum() {
                return logisticsNum;
            }

            public String getShipperCode() {
                return shipperCode;
            }
        }
    }
}
