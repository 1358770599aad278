/*
 * Holds one group of help entries as a list. Each entry offers a name and text contents, plus
 * optional picture, thumbnail and video fields. All of these are Strings read through getters.
 */
package com.zalneren.storage.bean.datacallback;

import java.util.List;

/**
 * One group of help entries.
 */
public class HelpServiceModel {

    private List<HelpListDTO> helpList;

    public List<HelpListDTO> getHelpList() {
        return helpList;
    }

    /**
     * Every field is a String that stays null when not filled. The picture, thumbnail and video
     * values need a null check before use.
     */
    public static class HelpListDTO {

        private String name;
        private String contents;
        private String picture;
        private String thumbnail;
        private String video;

        public String getName() {
            return name;
        }

        public String getContents() {
            return contents;
        }

        public String getPicture() {
            return picture;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getVideo() {
            return video;
        }
    }
}
