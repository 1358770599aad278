package com.zalneren.storage.network.model;

/**
 * Request for the tracking record of a parcel.
 */
public class CourierSearchModel {

    private String orderCode;
    private String shipperCode;
    /**
     * Tracking number of the parcel.
     */
    private String logisticCode;
    private String customerName;

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
