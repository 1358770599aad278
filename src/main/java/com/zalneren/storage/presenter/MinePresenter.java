/*
 * Drives the account screen's network calls. Each request method builds parameters, mostly from
 * the member shop id in MyApplication's user data. It hands the model's Observable to
 * addDisposable together with a BaseObserver. On response code "100000" most methods forward the
 * payload to an IMineView callback; other codes lead to a toast and a log entry. getUserInfo
 * replaces the stored user data, so requests issued after it completes read the refreshed member
 * shop id. setRedDotData only touches views and renders the counts that getOrderNum delivers
 * through setOrderNum.
 */
package com.zalneren.storage.presenter;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.BankCardModel;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.bean.datacallback.MineMoneyCenterModel;
import com.zalneren.storage.bean.datacallback.MineOrderNumModel;
import com.zalneren.storage.bean.datacallback.ProtocolModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMineContract;
import com.zalneren.storage.network.impl.HomeModelImpl;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MinePresenter extends BasePresenter<IMineContract.IMineView> {
    /**
     * Set once in the constructor from HomeModelImpl.getInstance(), and every request method below
     * goes through it.
     */
    private IMineContract.IMineModel serviceModel;
    private String TAG="MINE========>";
    public MinePresenter(IMineContract.IMineView baseView) {
        super(baseView);
        this.serviceModel= HomeModelImpl.getInstance();
    }

    /**
     * 获取钱包数据
     */
    public void getMoneyCenter(){
        // The first argument is the constant 1 and the second is the current member shop id. The
        // view receives the MineMoneyCenterModel only when the code equals "100000".
        addDisposable(serviceModel.getMoneyCenter(1,
                MyApplication.getUserDataDto().getMemberShopId()),new BaseObserver<BaseBean<MineMoneyCenterModel>>(getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<MineMoneyCenterModel> o) {
                if(o.getCode().equals("100000")){
                  getBaseView().setMoneyCenter(o.getData());
                }else{
                    LogUtil.e(o.getCode());
                    ToastUtils.showText("请稍后再试");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * 获取银行卡信息
     */
    public void getBankCard(Map<String,String> map){
        // The caller supplies the whole query map. The view learns only how many cards came back:
        // isHaveBind receives the list size, for example 0 for an empty list or 2 for two cards.
        addDisposable(serviceModel.getBankCard(map), new BaseObserver<BaseBean<TotalListModel<BankCardModel>>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<BankCardModel>> o) {
                if(o.getCode().equals("100000")){
                    getBaseView().isHaveBind(o.getData().getList().size());
                }else{
                    ToastUtils.showText("请稍后再试");
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                    ToastUtils.showText(msg);
            }
        });
    }

    /**
     * 删除 银行卡
     */
    public void deleteBankCard(String... id){
        // The varargs ids are copied into a list so Gson serializes them as a JSON array. For
        // example, deleteBankCard("12", "34") sends ["12","34"], and a call with no ids sends [].
        List<String> list=new ArrayList<String>(Arrays.asList(id));
        Gson gson = new Gson();

        String strEntity = gson.toJson(list);
        // The array is sent as a raw JSON request body, not as form or query parameters.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strEntity);
        addDisposable(serviceModel.deleteBankCard(requestBody), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                // Both branches show the server's own message, and neither branch reloads any data
                // afterwards.
                if(o.getCode().equals("100000")){
                  ToastUtils.showText(o.getMsg());
                }else {
                    ToastUtils.showText(o.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * 生成协议
     */
    public void createProtocol(){

        ParamMap map=new ParamMap();
        // These parameters pass through DataToBodyUtils.dealData before sending. getProtocolStatus
        // sends the same two pairs as a plain map instead.
        map.add("role", String.valueOf(1))
                .add("userId",MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(serviceModel.createProtocol(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(),false) {

            public void onSuccess(BaseBean<String> o) {
                if(o.getCode().equals("100000")){
                    ToastUtils.showText(o.getMsg());
                }else{
                    ToastUtils.showText("请稍后再试");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * 获取用户是否签署协议
     */
    public void getProtocolStatus(){
        ParamMap map=new ParamMap();
        map.add("role", String.valueOf(1))
                .add("userId",MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(serviceModel.getProtocolStatus(map), new BaseObserver<BaseBean<String>>(getBaseView(),false) {

            public void onSuccess(BaseBean<String> o) {
                if(o.getCode().equals("100000")){
                    // The String payload goes to protocolStatusResponse unparsed, so reading the
                    // status out of it is left to the view.
                    getBaseView().protocolStatusResponse(o.getData());
                }else{
                    ToastUtils.showText(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * 获取所有协议
     */
    public void getProtocol(){
        ParamMap map=new ParamMap();
        // This fetches one page of up to 100 protocols and never requests a second page, so
        // entries beyond the first 100 do not reach protocolResponse.
        map.add("pageNum", "1")
                .add("pageSize", "100");

        addDisposable(serviceModel.getProtocol(map), new BaseObserver<BaseBean<TotalListModel<ProtocolModel>>>(getBaseView(),false) {

            public void onSuccess(BaseBean<TotalListModel<ProtocolModel>> o) {
                if(o.getCode().equals("100000")){
                    getBaseView().protocolResponse(o.getData().getList());
                }else{
                    ToastUtils.showText(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }
    /**
     * 获取经营状态
     */
    public void getShopStatus(){
        // Shop status takes the member shop id as a single argument rather than a parameter map.
        addDisposable(serviceModel.getShopStatus(MyApplication.getUserDataDto().getMemberShopId()), new BaseObserver<BaseBean<DoShopSettingModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<DoShopSettingModel> o) {
                if(o.getCode().equals("100000")){
                      getBaseView().setShopData(o.getData());
                }else{
                    ToastUtils.showText("请稍后再试");
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
             ToastUtils.showText(msg);
             LogUtil.e(TAG,msg);
            }
        });
    }
    /**
     * 获取用户信息
     */
    public void getUserInfo(){
        System.out.println(MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(serviceModel.getUserInfo(MyApplication.getUserDataDto().getMemberShopId()), new BaseObserver<BaseBean<LoginModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<LoginModel> o) {
                if(o.getCode().equals("100000")){
                    // The response replaces the application-wide user data before the view is told
                    // to update. updateInfoData and any later request that reads getMemberShopId
                    // therefore see the new values.
                    MyApplication.setUserDataDto(o.getData());
                    getBaseView().updateInfoData();
                }else{
                    ToastUtils.showText(o.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * 获取订单数量
     */
    public void getOrderNum(){

        ParamMap map=new ParamMap();
        map.add("role", String.valueOf(1))
                .add("userId",MyApplication.getUserDataDto().getMemberShopId());

        // This sends the same role and userId pair as createProtocol, also converted with
        // dealData. The MineOrderNumModel it returns is what setRedDotData later renders.
        addDisposable(serviceModel.getOrderNum(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<MineOrderNumModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<MineOrderNumModel> o) {
                if(o.getCode().equals("100000")){
                   getBaseView().setOrderNum(o.getData());
                }else{
                    ToastUtils.showText(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * Shows one order-state badge, where position 0 to 3 selects the waiting-payment,
     * waiting-shipment, waiting-receipt or completed count. A zero count hides the view with
     * INVISIBLE, which keeps its layout space. Any other count is shown as text: position 1 with
     * waitShipment 3 shows "3". A null model or a position outside 0 to 3 returns without touching
     * the view.
     */
    public void setRedDotData(TextView tView, MineOrderNumModel date,int position){
        if(date==null)return;
        switch (position){
            case 0:
                if(date.getWaitPayment()==0){
                    tView.setVisibility(View.INVISIBLE);
                }else{
                    tView.setText(String.valueOf(date.getWaitPayment()));
                    tView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if(date.getWaitShipment()==0){
                    tView.setVisibility(View.INVISIBLE);
                }else{
                    tView.setText(String.valueOf(date.getWaitShipment()));
                    tView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if(date.getWaitReceipt()==0){
                    tView.setVisibility(View.INVISIBLE);
                }else{
                    tView.setText(String.valueOf(date.getWaitReceipt()));
                    tView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if(date.getCompleted()==0){
                    tView.setVisibility(View.INVISIBLE);
                }else{
                    tView.setText(String.valueOf(date.getCompleted()));
                    tView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
