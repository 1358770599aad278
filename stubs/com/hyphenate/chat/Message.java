// Stand-in for the Easemob customer-service SDK's com.hyphenate.chat.Message (the SDK is not
// served). Own code written from the app's calls, not the SDK's source.
package com.hyphenate.chat;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * One chat message: text, image or video. The factories create messages sent by the user logged
 * in to ChatClient; from() is null when nobody is logged in.
 */
public class Message {

    public enum Type {
        TXT, IMAGE, VIDEO
    }

    private final Type type;
    private final String from;
    private final String to;
    private String text;
    private Uri localUri;
    private String localPath;
    private String thumbPath;
    private int videoLength;
    private long msgTime;
    private final Map<String, String> attributes = new HashMap<>();

    private Message(Type type, String to) {
        this.type = type;
        this.from = ChatClient.getInstance().currentUserName();
        this.to = to;
        this.msgTime = System.currentTimeMillis();
    }

    public static Message createTxtSendMessage(String content, String toChatUsername) {
        Message message = new Message(Type.TXT, toChatUsername);
        message.text = content;
        return message;
    }

    /**
     * Null when there is no image. The image is always sent as picked; sendOriginalImage only
     * matters to a server that would compress it.
     */
    public static Message createImageSendMessage(Uri imageUri, boolean sendOriginalImage, String toChatUsername) {
        if (imageUri == null) {
            return null;
        }
        Message message = new Message(Type.IMAGE, toChatUsername);
        message.localUri = imageUri;
        return message;
    }

    /**
     * A video given by file path; videoLength is in seconds.
     */
    public static Message createVideoSendMessage(String videoPath, String thumbPath, int videoLength,
                                                 String toChatUsername) {
        Message message = new Message(Type.VIDEO, toChatUsername);
        message.localPath = videoPath;
        message.localUri = videoPath == null ? null : Uri.fromFile(new java.io.File(videoPath));
        message.thumbPath = thumbPath;
        message.videoLength = videoLength;
        return message;
    }

    /**
     * A video given by content Uri; videoLength is in seconds.
     */
    public static Message createVideoSendMessage(Uri videoUri, String thumbPath, int videoLength,
                                                 String toChatUsername) {
        Message message = new Message(Type.VIDEO, toChatUsername);
        message.localUri = videoUri;
        message.thumbPath = thumbPath;
        message.videoLength = videoLength;
        return message;
    }

    /** The sender's user name. */
    public String from() {
        return from;
    }

    /** The receiver: the customer-service IM number. */
    public String to() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /** The image or video to show, or null for text. */
    public Uri getLocalUri() {
        return localUri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /** Extra data carried with the message, such as the visitor's details. */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) {
        return attributes.get(key);
    }
}
