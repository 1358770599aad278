/*
 * Declares the help-service calls and screen. The model pages help entries from a string map and
 * sends feedback as a raw request body. The view receives the nested HelpListDTO entries, not the
 * TotalListModel the model emits, so results are unpacked first.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.HelpServiceModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IHelpServiceContract {
    public interface IHelpServiceModel {
        Observable<BaseBean<TotalListModel<HelpServiceModel>>> getActivityDiscount(Map<String,String> pages);
        Observable<BaseBean<String>> sendFeed(RequestBody pages);
    }

    public interface IHelpServiceView extends BaseView{
        void setServiceList(List<HelpServiceModel.HelpListDTO> listDTOList);
    }
}
