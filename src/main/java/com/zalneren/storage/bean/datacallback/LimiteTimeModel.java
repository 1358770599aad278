package com.zalneren.storage.bean.datacallback;

import java.util.List;

/**
 * Time slots of the time-limited sale.
 */
public class LimiteTimeModel {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One time slot of the sale.
     */
    public static class ListDTO {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
