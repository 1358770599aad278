package com.zalneren.storage.bean.datacallback;

/**
 * One protocol (user agreement, privacy policy, ...) from the protocol query.
 */
public class ProtocolModel {

    private String name;
    /**
     * The protocol text, possibly HTML.
     */
    private String protocolContents;

    public String getName() {
        return name;
    }

    public String getProtocolContents() {
        return protocolContents;
    }
}
