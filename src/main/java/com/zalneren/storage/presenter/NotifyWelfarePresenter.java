/*
 * Binds an INotifyActView to BasePresenter and holds a log tag, with no requests or state.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.contract.INotifyContract;

public class NotifyWelfarePresenter extends BasePresenter<INotifyContract.INotifyActView> {

    private static final String TAG = "NOTIFY WELFARE ==========>";

    public NotifyWelfarePresenter(INotifyContract.INotifyActView baseView) {
        super(baseView);
    }
}
