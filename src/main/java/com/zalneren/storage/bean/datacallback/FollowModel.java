/*
 * List of followed brands, read directly from list without a DataDTO wrapper. Each ListDTO pairs a
 * BrandDTO with the brand's running activities in its own list, so the same name is used at two
 * levels: getList() on the model gives brands, getList() on an entry gives Act items.
 */
package com.zalneren.storage.bean.datacallback;

import java.util.List;

/**
 * Brands the user follows.
 */
public class FollowModel {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {

        private BrandDTO brand;
        /**
         * Running activities of the brand.
         */
        private List<Act> list;

        public BrandDTO getBrand() {
            return brand;
        }

        public List<Act> getList() {
            return list;
        }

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

        /**
         * One activity of a followed brand.
         */
        public static class Act {

            private String id;
            private String name;
            /**
             * Server time and activity end, in milliseconds; together they drive the countdown.
             */
            private long currentTime;
            /**
             * The time left is endTime minus currentTime, e.g. 90000 ms is 1 min 30 s; it is zero
             * or negative once the activity has ended.
             */
            private long endTime;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public long getCurrentTime() {
                return currentTime;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }
}
