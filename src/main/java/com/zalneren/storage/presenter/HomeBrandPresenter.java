/*
 * Loads the two lists of the brand screen: the categories on the left and the brand items on the
 * right. Each request fills a list held by this presenter and passes that same list instance to
 * the view, so the view shows the presenter's lists rather than copies. Errors are logged and
 * reported to the view through refreshOrLoadFail.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.BrandClassifyItemModel;
import com.zalneren.storage.bean.datacallback.BrandClassifyModel;
import com.zalneren.storage.contract.IHomeBrandContract;
import com.zalneren.storage.network.impl.HomeModelImpl;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌今日tag里面的数据
 */
public class HomeBrandPresenter extends BasePresenter<IHomeBrandContract.IHomeBrandView> implements IHomeBrandContract.IHomeBrandPresenter {

    private List<BrandClassifyItemModel.DataDTO.ListDTO> rightAllData = new ArrayList<>();//右边全部品牌
    private final List<BrandClassifyModel.DataDTO.ListDTO> leftdata = new ArrayList<>();//左边分类数
    private final List<BrandClassifyItemModel.DataDTO.ListDTO> rightonedata = new ArrayList<>(); //每个品牌里面的数据

    private String TAG = "BrandTodayFragment";
    private String LEFTTAG = TAG + "LEFTTAG======>";
    private String RIGHTTAG = TAG + "RIGHT======>";
    private IHomeBrandContract.IHomeBrandModel homeModel = HomeModelImpl.getInstance();

    public HomeBrandPresenter(IHomeBrandContract.IHomeBrandView baseView) {
        super(baseView);
    }


    //获取左边的品牌分类数据
    public void getLeftBrandData() {
        // The list is cleared both before the request and again on success, so two successful
        // calls in a row do not stack categories.
        leftdata.clear();
        ParamMap map = new ParamMap();
        map.add("pageNum", "1");
        map.add("pageSize", "100");
        map.add("status", "1");
        addDisposable(homeModel.getBrandClassifyData(map), new BaseObserver<BaseBean<BrandClassifyModel.DataDTO>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<BrandClassifyModel.DataDTO> o) {
                leftdata.clear();
                LogUtil.e(LEFTTAG, o.toString());
                // A made-up first entry, with only its name set, is placed at index 0 ahead of the
                // server categories. On success the left list therefore holds one more item than
                // the response.
                BrandClassifyModel.DataDTO.ListDTO dto = new BrandClassifyModel.DataDTO.ListDTO();
                dto.setName("全部");
                leftdata.add(dto);
                leftdata.addAll(o.getData().getList());
                getBaseView().setLeftData(leftdata);
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(LEFTTAG, msg);
                getBaseView().refreshOrLoadFail();
            }
        });
    }

    //获取右边里面所有的数据
    public void getRightBrandData(int type) {
        ParamMap map = new ParamMap();
        map.add("pageNum", "1");
        map.add("pageSize", "100");
        // Type 1 sends "1"; any other value, including 0, sends "2".
        if (type == 1) {
            map.add("type", "1");
        } else {
            map.add("type", "2");
        }
        addDisposable(homeModel.getBrandItemData(map)
                .subscribeOn(Schedulers.io()), new BaseObserver<BaseBean<BrandClassifyItemModel.DataDTO>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<BrandClassifyItemModel.DataDTO> o) {
                rightAllData.clear();
                rightonedata.clear();
                LogUtil.e(LEFTTAG, o.toString());
                // rightAllData is replaced by the response's list, which is then copied into
                // rightonedata, the list handed to the view. The clear above empties the previous
                // response's list before it is dropped.
                rightAllData = o.getData().getList();
                rightonedata.addAll(rightAllData);
                getBaseView().setRightData(rightonedata);
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(LEFTTAG, msg);
                getBaseView().refreshOrLoadFail();
            }
        });
    }
}
