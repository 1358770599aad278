/*
 * Holds the details of one order. This covers the order and trade numbers, three status codes, the
 * creation and payment times as Strings, and the delivery address in parts. It also holds the
 * goods count, the money breakdown and the goods lines. Each line carries flags for the actions it
 * offers, plus its shipments with logistics names, numbers and shipper codes. No amount is
 * computed here.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;
import java.util.List;

/**
 * Details of one order.
 */
public class OrderDetailModel {

    private String id;
    private String orderNum;
    /**
     * The order carries both its own orderNum and outTradeNo. The outTradeNo is a trade number of
     * the kind NoPayOrderModel groups payments under.
     */
    private String outTradeNo;
    private String brandName;
    /**
     * orderStatus, payStatus and payType are primitive ints. Each reads 0 when unfilled, which
     * cannot be told apart from a real code of 0.
     */
    private int orderStatus;
    private int payStatus;
    private int payType;
    /**
     * Both times are Strings and are not parsed here. payTime stays null when not filled.
     */
    private String createTime;
    private String payTime;
    private String receiveName;
    private String receivePhone;
    /**
     * The address is held in parts, from province down to street. Showing a full address means
     * joining them, with each part possibly null.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String receiveAddress;
    /**
     * goodsNum is stored as given and is not counted from list.
     */
    private Integer goodsNum;
    /**
     * None of these amounts is derived from the others here. For example, payMoney is not
     * recomputed as goodsSum plus freightMoney minus couponDiscount and minusMoney.
     */
    private BigDecimal goodsSum;
    private BigDecimal freightMoney;
    private BigDecimal couponDiscount;
    private BigDecimal minusMoney;
    private BigDecimal payMoney;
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

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public Integer getGoodsNum() {
        return goodsNum;
    }

    public BigDecimal getGoodsSum() {
        return goodsSum;
    }

    public BigDecimal getFreightMoney() {
        return freightMoney;
    }

    public BigDecimal getCouponDiscount() {
        return couponDiscount;
    }

    public BigDecimal getMinusMoney() {
        return minusMoney;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One goods line of the order.
     */
    public static class ListDTO {

        /**
         * Id of this order line; after-sale requests refer to it.
         */
        private String assistById;
        private String saleName;
        private String goodsPicture;
        private String productSpecs;
        private String orderNotes;
        private Integer quantity;
        /**
         * The line status is a primitive int and defaults to 0, while quantity is a boxed Integer
         * that may be null.
         */
        private int status;
        private BigDecimal marketprice;
        private BigDecimal saleprice;
        /**
         * The flags below tell which actions the line offers.
         */
        private boolean confirmReceipt;
        /**
         * Each flag is a primitive boolean and reads false when unfilled, so a missing flag hides
         * its action. The getters are named getX rather than isX.
         */
        private boolean logistics;
        private boolean refundGoods;
        private boolean returnGoods;
        /**
         * A line may list several shipments, one record each. The list is null when not filled.
         */
        private List<OrderDeliveryRecordsDTO> orderDeliveryRecords;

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
             * shipperCode goes with logisticsName and logisticsNum to identify the carrier of this
             * shipment.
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
