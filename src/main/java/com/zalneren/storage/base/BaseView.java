package com.zalneren.storage.base;

/**
 * What every view of the MVP layer offers its presenter. BaseActivity and BaseFragment implement
 * all of it, so contract views only declare their own callbacks.
 */
public interface BaseView {

    /**
     * Shows an error or hint message to the user.
     */
    void onErrorCode(String msg);

    /**
     * Shows the loading dialog, used by BaseObserver when a request asks for it.
     */
    void showLoading();

    /**
     * Hides the loading dialog again.
     */
    void hideLoading();
}
