/*
 * Presenter for the refund view that only binds the view through the base class and issues no
 * requests of its own.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.contract.IMyRefundContract;

public class MyRefundPresenter extends BasePresenter<IMyRefundContract.IMyRefundView> {

    public MyRefundPresenter(IMyRefundContract.IMyRefundView baseView) {
        super(baseView);
    }


}
