/*
 * Presenter for a shopping-cart screen. Each public method sends one request through the shared
 * cart model singleton, registers the subscription with addDisposable, and hands the outcome to
 * the view. getListData turns the server's brand-grouped list into ShopCartBrandBean objects.
 * selectGoodsPrice and updateGoodsNum report a price or a changed quantity. deleteGoods removes
 * the given cart ids and then asks the view to reload. Success is judged by the response code
 * "100000", and the onError overrides in this class only write to the log.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.ShopCartBrandBean;
import com.zalneren.storage.bean.datacallback.ShopCartListModel;
import com.zalneren.storage.contract.IShopCartListContract;
import com.zalneren.storage.network.impl.ShopCartListModelImpl;
import com.zalneren.storage.network.model.SelectShoppingCart;
import com.zalneren.storage.network.model.UpDateShopCartNumModel;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ShopCartListPresenter  extends BasePresenter<IShopCartListContract.IShopCartListView> {

    /**
     * Taken from ShopCartListModelImpl.getInstance(), so every instance of this presenter talks to
     * the same model object.
     */
    private IShopCartListContract.IShopCartListModel shopCartmodel;
    private static final String TAG = "ShopCartList ==========>";

    public ShopCartListPresenter(IShopCartListContract.IShopCartListView baseView) {
        super(baseView);
        shopCartmodel= ShopCartListModelImpl.getInstance();
    }


    public void getListData(Map<String, String> map){
        addDisposable(shopCartmodel.getShopCartListData(map), new BaseObserver<BaseBean<List<ShopCartListModel.ListDTO>>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<List<ShopCartListModel.ListDTO>> response) {
                // Only this code counts as success; any other code sends a fixed message to the
                // view instead of data.
                if (response.getCode().equals("100000")){
                    List<ShopCartBrandBean> list = new ArrayList<>();
                    // Each brand DTO becomes one unchecked brand bean, and each of its goods DTOs
                    // is wrapped in a fresh unchecked goods bean. For example, a response with two
                    // brands holding 3 and 1 items yields two brand beans holding 3 and 1 goods
                    // beans.
                    for (ShopCartListModel.ListDTO dto: response.getData() ){
                        ShopCartBrandBean brandBean = new ShopCartBrandBean();
                        brandBean.setChecked(false);
                        brandBean.setBrand(dto.getBrand());
                        List<ShopCartBrandBean.ShopCartGoodsBean> goodsDATa = new ArrayList<>();
                        for (ShopCartListModel.ListDTO.ShoppingCartResultDTOListDTO dto1: dto.getShoppingCartResultDTOList()) {
                            ShopCartBrandBean.ShopCartGoodsBean goodsBean = new ShopCartBrandBean.ShopCartGoodsBean();
                            goodsBean.setGoods(dto1);
                            goodsBean.setChecked(false);
                            goodsDATa.add(goodsBean);
                        }
                        brandBean.setGoodsData(goodsDATa);
                        list.add(brandBean);
                    }
                    // The view receives the whole rebuilt list in one call, after both loops have
                    // finished, so it never sees a partial cart.
                    getBaseView().setShopCartData(list);
                }else {
                    getBaseView().onErrorCode("数据传输有误");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }


    /**
     * The response code is not checked here: whatever getData() holds is logged and passed to
     * setSelectGoodsPrice.
     */
    public void selectGoodsPrice(SelectShoppingCart cart){
        addDisposable(shopCartmodel.selectGoodsPrice(cart), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                LogUtil.e("获取选择的商品价格",response.getData());
                getBaseView().setSelectGoodsPrice(response.getData());
            }

            @Override
            public void onError(String msg) {
                LogUtil.e("获取选择的商品价格",msg);
            }
        });
    }


    /**
     * position and select_position are not sent to the server. They are only handed back to the
     * view so it can find the row to update.
     */
    public void updateGoodsNum(final int position, final int select_position, final UpDateShopCartNumModel dto){
        addDisposable(shopCartmodel.updateGoodsNum(dto), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")){
                    // The quantity given to the view is the one the caller requested in dto,
                    // applied only after the server confirms it.
                    getBaseView().updateGoodsNum(position,select_position,dto.getQuantity());
                }else {
                    getBaseView().onErrorCode("修改失败");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e("获取更新后的商品数量",msg);
            }
        });
    }

    public void deleteGoods( List<String> carts){
        // DataToBodyUtils.dealData turns the list of cart ids into the request body that the
        // delete call sends.
        RequestBody body = DataToBodyUtils.dealData(carts);
        addDisposable(shopCartmodel.deleteShopCartGoods(body), new BaseObserver<BaseBean<String>>(getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")){
                    // The success text goes through onErrorCode, which is also used for failures.
                    // refreshData then makes the view reload the cart.
                    getBaseView().onErrorCode("删除成功");
                    getBaseView().refreshData();
                }else {
                    getBaseView().onErrorCode("删除失败");
                    LogUtil.e(TAG,response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
            }
        });
    }

}
