// Stand-in for the Easemob customer-service SDK's com.hyphenate.chat.ChatClient (the SDK is not
// served). Own code written from the app's calls, not the SDK's source. There is no server: login
// accepts any non-empty user name and lasts for this run of the app.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** onError code for a missing user name. */
    public static final int ERROR_INVALID_USER_NAME = 101;

    private static final ChatClient INSTANCE = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private String currentUser;

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    /** Whether a user is logged in. */
    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user's name, or null. */
    public synchronized String currentUserName() {
        return currentUser;
    }

    /**
     * Logs the user in and reports on the callback before returning. The password is not checked.
     */
    public void login(String userName, String password, Callback callback) {
        if (userName == null || userName.isEmpty()) {
            if (callback != null) {
                callback.onError(ERROR_INVALID_USER_NAME, "user name is empty");
            }
            return;
        }
        synchronized (this) {
            if (!userName.equals(currentUser)) {
                chatManager.clear();
            }
            currentUser = userName;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Logs out; the kept messages are dropped. */
    public synchronized void logout() {
        currentUser = null;
        chatManager.clear();
    }
}
