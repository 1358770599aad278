package com.zalneren.storage.bean.datacallback;

import java.util.List;

/**
 * One page of a paged list reply. T is the item type.
 */
public class TotalListModel<T> {

    private List<T> list;
    /**
     * True when this page is the last one, so no further page should be requested.
     */
    private boolean lastPage;
    /**
     * Number of items on all pages together. Boxed, so null when the reply leaves it out.
     */
    private Integer total;

    public List<T> getList() {
        return list;
    }

    public boolean getLastPage() {
        return lastPage;
    }

    public Integer getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "TotalListModel{" +
                "total=" + total +
                ", lastPage=" + lastPage +
                ", list=" + list +
                '}';
    }
}
