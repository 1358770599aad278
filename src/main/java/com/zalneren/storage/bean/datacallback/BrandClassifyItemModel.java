/*
 * The outer class has no fields; the data sits in the nested DataDTO, whose list holds one ListDTO
 * per brand activity. Each ListDTO carries the activity id, a new flag, the id of its category and
 * a BrandDTO with the brand's id, name and logo image. Activities can be grouped per tab through
 * mpfrontCategoryId.
 */
package com.zalneren.storage.bean.datacallback;

import java.util.List;

/**
 * Brand activities of the brand categories.
 */
public class BrandClassifyItemModel {

    public static class DataDTO {

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {

            /**
             * Id of the brand activity.
             */
            private String id;
            /**
             * 1 marks a new activity.
             */
            private int isNew;
            /**
             * Id of the category (BrandClassifyModel) the activity belongs to.
             */
            private String mpfrontCategoryId;
            private BrandDTO brand;

            public String getId() {
                return id;
            }

            public int getIsNew() {
                return isNew;
            }

            public String getMpfrontCategoryId() {
                return mpfrontCategoryId;
            }

            public BrandDTO getBrand() {
                return brand;
            }

            /**
             * Brand of the activity; its id is separate from the activity id held in ListDTO.id.
             */
            public static class BrandDTO {

                private String id;
                private String name;
                private String logoImg;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getLogoImg() {
                    return logoImg;
                }
            }
        }
    }
}
