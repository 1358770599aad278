package com.zalneren.storage.network.model;

import java.util.List;

/**
 * Request for the total price of the chosen cart rows.
 */
public class SelectShoppingCart {

    private List<String> ids;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
