/*
 * Binds an INotifyActView to BasePresenter and takes the notification network model in its
 * constructor, but defines no requests of its own.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.contract.INotifyContract;
import com.zalneren.storage.network.impl.NotifyModelImpl;

public class NotifyOrderPresenter extends BasePresenter<INotifyContract.INotifyActView> {

    private static final String TAG = "NOTIFY ORDER ==========>";

    private INotifyContract.INotifyMdoel serviceModel;
    public NotifyOrderPresenter(INotifyContract.INotifyActView baseView) {
        super(baseView);
        serviceModel = NotifyModelImpl.getInstance();
    }
}
