// Stand-in for the Easemob customer-service SDK's com.hyphenate.helpdesk.callback.Callback (the
// SDK is not served). Own code written for the stand-in ChatClient, not the SDK's source.
package com.hyphenate.helpdesk.callback;

/**
 * Result of an SDK call such as ChatClient.login.
 */
public interface Callback {

    void onSuccess();

    void onError(int code, String error);
}
