/*
 * Holds one titled section of courses, each entry a name, thumbnail, video and guide text, read
 * through getters only.
 */
package com.zalneren.storage.bean.datacallback;

import java.util.List;

/**
 * One section of the school (courses) page.
 */
public class StorageListModel {

    private String typeName;
    /**
     * Entries of the section, returned as the live list; null if never filled.
     */
    private List<CollegesDTO> colleges;

    public String getTypeName() {
        return typeName;
    }

    public List<CollegesDTO> getColleges() {
        return colleges;
    }

    public static class CollegesDTO {

        private String name;
        private String thumbnail;
        private String video;
        private String guideContents;

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getVideo() {
            return video;
        }

        public String getGuideContents() {
            return guideContents;
        }
    }
}
