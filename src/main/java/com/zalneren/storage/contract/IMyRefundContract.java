/*
 * Declares an empty model and a view with no methods beyond BaseView.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseView;

public interface IMyRefundContract {
    interface IMyRefundModel{

    }
    interface IMyRefundView extends BaseView{

    }
}
