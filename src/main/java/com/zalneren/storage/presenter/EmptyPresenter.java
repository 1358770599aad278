/*
 * Presenter without behaviour of its own; it only passes the view to BasePresenter.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.contract.IEmptyContract;

public class EmptyPresenter extends BasePresenter<IEmptyContract.IEmptyView> {
    public EmptyPresenter(IEmptyContract.IEmptyView baseView) {
        super(baseView);
    }
}
