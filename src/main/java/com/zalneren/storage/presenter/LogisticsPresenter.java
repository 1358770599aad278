/*
 * Fetches logistics data for a courier search and gives it to the view. The request goes through
 * the order model singleton and addDisposable, and only a response with code "100000" reaches
 * setLogisticsData.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.LogisticsModel;
import com.zalneren.storage.contract.ILogisticsContract;
import com.zalneren.storage.network.impl.MyOrderModelImpl;
import com.zalneren.storage.network.model.CourierSearchModel;
import com.zalneren.storage.utils.LogUtil;

public class LogisticsPresenter extends BasePresenter<ILogisticsContract.ILogisticsView> {
    private ILogisticsContract.ILogisticsModel logisticsModel;
    private String TAG = "LOGISTICS======>";

    /**
     * 构造方法 尽量写
     * @param baseView 对应的View 必须写，否则无法绑定View
     */
    public LogisticsPresenter(ILogisticsContract.ILogisticsView baseView) {
        super(baseView);
        logisticsModel = MyOrderModelImpl.getInstance();
    }

    public void getLogisticsData(CourierSearchModel courierSearchModel) {
        // Any other code and any error are only logged, and the view gets no failure callback, so
        // it cannot rely on one to stop waiting.
        addDisposable(logisticsModel.getLogisticsData(courierSearchModel), new BaseObserver<BaseBean<LogisticsModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<LogisticsModel> response) {
                if (response.getCode().equals("100000")) {
                    getBaseView().setLogisticsData(response.getData());
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }
}
