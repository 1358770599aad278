/*
 * Declares a view that adds nothing to BaseView's own callbacks.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseView;

public interface IEmptyContract {

    public interface IEmptyView extends BaseView {

    }

}
