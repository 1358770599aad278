/*
 * Gathers unpaid orders that are paid together under one trade number. It holds the summed amount
 * and each order's number and amount. sumMoney is stored as given and is not recomputed from the
 * orders. toString prints only the order count, not the orders themselves.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;
import java.util.List;

/**
 * Unpaid orders that are paid together under one trade number.
 */
public class NoPayOrderModel {

    /**
     * Trade number the payment is made under.
     */
    private String outTradeNo;
    /**
     * sumMoney is not checked against the orders. For example, orders of 10.00 and 5.50 need not
     * add up to this value.
     */
    private BigDecimal sumMoney;
    private List<OrdersDTO> orders;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public BigDecimal getSumMoney() {
        return sumMoney;
    }

    public List<OrdersDTO> getOrders() {
        return orders;
    }

    /**
     * Prints the number of orders rather than their contents. A null list prints "orders=0", and
     * three orders print "orders=3".
     */
    @Override
    public String toString() {
        return "NoPayOrderModel{" +
                "outTradeNo='" + outTradeNo + '\'' +
                ", sumMoney=" + sumMoney +
                ", orders=" + (orders == null ? 0 : orders.size()) +
                '}';
    }

    public static class OrdersDTO {

        private String orderNum;
        private BigDecimal orderMoney;

        public String getOrderNum() {
            return orderNum;
        }

        public BigDecimal getOrderMoney() {
            return orderMoney;
        }
    }
}
