package com.zalneren.storage.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One specification (size, colour, ...) of a goods item, with its own stock and prices. It travels
 * inside goods lists passed between screens, hence Serializable.
 */
public class SpecificationsListDTO implements Serializable {

    private Integer speId;
    private String speName;
    private int stockNum;
    private String insideNumber;
    private BigDecimal marketprice;
    private BigDecimal saleprice;
    private BigDecimal showAgentFee;

    public Integer getSpeId() {
        return speId;
    }

    public String getSpeName() {
        return speName;
    }

    public int getStockNum() {
        return stockNum;
    }

    public String getInsideNumber() {
        return insideNumber;
    }

    public BigDecimal getMarketprice() {
        return marketprice;
    }

    public BigDecimal getSaleprice() {
        return saleprice;
    }

    public BigDecimal getShowAgentFee() {
        return showAgentFee;
    }

    /**
     * Copies every value of the given spec into this one, so one holder can track the spec chosen
     * last. A null spec clears the selection: all values go back to null or 0.
     */
    public void setSpeciation(SpecificationsListDTO spec) {
        if (spec == null) {
            speId = null;
            speName = null;
            stockNum = 0;
            insideNumber = null;
            marketprice = null;
            saleprice = null;
            showAgentFee = null;
            return;
        }
        speId = spec.speId;
        speName = spec.speName;
        stockNum = spec.stockNum;
        insideNumber = spec.insideNumber;
        marketprice = spec.marketprice;
        saleprice = spec.saleprice;
        showAgentFee = spec.showAgentFee;
    }
}
