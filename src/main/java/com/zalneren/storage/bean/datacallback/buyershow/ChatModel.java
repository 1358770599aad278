/*
 * Holds one chat message with its sender id, picture, text and time, all as strings and read
 * through getters only.
 */
package com.zalneren.storage.bean.datacallback.buyershow;

/**
 * One chat message.
 */
public class ChatModel {

    /**
     * Id of the sender.
     */
    private String memberShopId;
    private String img;
    private String content;
    private String createTime;

    public String getMemberShopId() {
        return memberShopId;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
