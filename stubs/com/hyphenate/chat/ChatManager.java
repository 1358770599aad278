// Stand-in for the Easemob customer-service SDK's com.hyphenate.chat.ChatManager (the SDK is not
// served). Own code written from the app's calls, not the SDK's source. There is no server: sent
// messages are kept in memory, per conversation, for this run of the app.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {

    private final Map<String, List<Message>> conversations = new HashMap<>();

    ChatManager() {
    }

    /**
     * Sends a message: it joins the conversation with its receiver, stamped with the send time.
     * Messages without a sender (nobody logged in) are dropped.
     */
    public synchronized void sendMessage(Message message) {
        if (message == null || message.from() == null || message.from().isEmpty()) {
            return;
        }
        message.setMsgTime(System.currentTimeMillis());
        List<Message> list = conversations.get(message.to());
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(message.to(), list);
        }
        list.add(message);
    }

    /**
     * The messages of the conversation with the given user, oldest first.
     */
    public synchronized List<Message> getMessages(String username) {
        List<Message> list = conversations.get(username);
        return list == null ? Collections.<Message>emptyList() : new ArrayList<>(list);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
