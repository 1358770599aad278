/*
 * Holds one row of the after-sale list: identifiers, brand, time, status text, amount and its
 * goods, read through getters only. It carries the status only as text, with no numeric status
 * field.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;
import java.util.List;

/**
 * One after-sale order of the list. Not the request of the same name in network.model.
 */
public class RefundOrderModel {

    /**
     * id, numNo and orderNum are separate identifiers, all kept as strings.
     */
    private String id;
    private String numNo;
    private String orderNum;
    /**
     * Kind of after-sale order; read back with getIntExtra("refundKind").
     */
    private int orderType;
    private String brandName;
    private String createTime;
    private String statusStr;
    /**
     * Amount as BigDecimal, null when absent.
     */
    private BigDecimal money;
    private List<GoodsEntityListDTO> goodsEntityList;

    public String getId() {
        return id;
    }

    public String getNumNo() {
        return numNo;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public List<GoodsEntityListDTO> getGoodsEntityList() {
        return goodsEntityList;
    }

    /**
     * One goods line of the row; count is an Integer and may be null, so check it before unboxing.
     */
    public static class GoodsEntityListDTO {

        private String goodsName;
        private String speName;
        private String goodsPicture;
        private Integer count;
        private BigDecimal money;

        public String getGoodsName() {
            return goodsName;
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

        public BigDecimal getMoney() {
            return money;
        }
    }
}
