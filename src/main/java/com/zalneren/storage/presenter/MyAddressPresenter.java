/*
 * Loads, deletes and edits the current member shop's addresses through MyAddressModelImpl and
 * pushes the results to the address view. After a delete or update returns code "100000",
 * getMyAddressList() runs again, so the view is refreshed from the server rather than changed
 * locally. The list is always requested as page "1" with size "100", because nothing here changes
 * those two fields.
 */
package com.zalneren.storage.presenter;

import com.google.gson.Gson;
import com.zalneren.storage.activity.MyAddressActivity;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.AddressModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyAddressContract;
import com.zalneren.storage.network.impl.MyAddressModelImpl;
import com.zalneren.storage.network.model.CreateAddressModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyAddressPresenter extends BasePresenter<IMyAddressContract.IMyAddressView> {
    /**
     * These values are fixed strings, so only a single page of up to 100 addresses is ever
     * requested.
     */
    private String mPageNum = "1",mPageSize="100";
    private static final String TAG = "MYADDRESS ==========>";
    private Gson gson=new Gson();
    private IMyAddressContract.IMyAddressModel myAddressModel;

    /**
     * The constructor takes the concrete MyAddressActivity, not the view interface, so this
     * presenter can only be built with that activity.
     */
    public MyAddressPresenter(MyAddressActivity baseView) {
        super(baseView);
        this.myAddressModel = MyAddressModelImpl.getInstance();
    }

    public void getMyAddressList() {
        // Delegates with an empty unionName. The delete and update callbacks use this form, so any
        // search text passed earlier is not reused by those reloads.
        getMyAddressList("");
    }
    /**
     * 获取地址列表
     */
    public void getMyAddressList(String search) {

        ParamMap map = new ParamMap();
        // unionName carries the search term alongside the member shop id and the fixed paging
        // values.
        map.add("memberShopId", MyApplication.getUserDataDto().getMemberShopId())
                .add("pageNum", mPageNum).add("pageSize", mPageSize)
         .add("unionName",search);
        addDisposable(myAddressModel.getAddressList(map), new BaseObserver<BaseBean<TotalListModel<AddressModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<AddressModel>> o) {
                if (o.getCode().equals("100000")) {
                    LogUtil.e(TAG, o.getData().toString());
                    (getBaseView()).setAddressData(o.getData());
                } else {
                    ToastUtils.showText(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
                ToastUtils.showText(msg);
            }
        });
    }

    public void deleteAddress(String... id){
        // Builds the same JSON-array body as the bank card delete, for example ["7"] for a single
        // id.
        List<String> list=new ArrayList<String>(Arrays.asList(id));
        String strEntity = gson.toJson(list);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strEntity);
        addDisposable(myAddressModel.deleteAddress(requestBody), new BaseObserver<BaseBean<String>>(getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                // The list is reloaded only on code "100000". Any other code leaves the shown list
                // unchanged and logs the code.
                if(o.getCode().equals("100000")){
                    ToastUtils.showText("删除成功");
                    getMyAddressList();
                }else{
                    ToastUtils.showText("删除失败");
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }

    public void updateAddress(AddressModel addressModel){
        // Copies a displayed AddressModel into the request model field by field. Area, city and
        // province go through String.valueOf. isDefault is set to 1 whatever the source address
        // held. memberShopId comes from the logged-in user's data, not from the address.
        CreateAddressModel createAddressModel=new CreateAddressModel();
        createAddressModel.setAddress(addressModel.getAddress());
        createAddressModel.setArea(String.valueOf(addressModel.getArea()));
        createAddressModel.setAreaName(addressModel.getAreaName());
        createAddressModel.setCity(String.valueOf(addressModel.getCity()));
        createAddressModel.setCityName(addressModel.getCityName());
        createAddressModel.setIsDefault(1);
        createAddressModel.setMemberShopId(MyApplication.getUserDataDto().getMemberShopId());
        createAddressModel.setName(addressModel.getName());
        createAddressModel.setProvince(String.valueOf(addressModel.getProvince()));
        createAddressModel.setCellPhoneNo(addressModel.getCellPhoneNo());
        createAddressModel.setProvinceName(addressModel.getProvinceName());
        createAddressModel.setId(addressModel.getId());
        updateAddress(createAddressModel);
    }
    public void updateAddress(CreateAddressModel addressModel){
        // Sends the model as given. On code "100000" the list is reloaded so the edit shows up.
        addDisposable(myAddressModel.updateAddress(addressModel), new BaseObserver<BaseBean<String>>(getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if(o.getCode().equals("100000")){
                    ToastUtils.showText("修改成功");
                    getMyAddressList();
                }else{
                    ToastUtils.showText("修改失败");
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }
}
