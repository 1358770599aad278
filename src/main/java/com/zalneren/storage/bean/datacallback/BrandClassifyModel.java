/*
 * The outer class has no fields; DataDTO.list holds the categories, each with an id and a name.
 */
package com.zalneren.storage.bean.datacallback;

import java.util.List;

/**
 * The brand categories shown as tabs.
 */
public class BrandClassifyModel {

    public static class DataDTO {

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * The only setter, so a category's display name can be replaced after parsing; the id
             * cannot.
             */
            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
