/*
 * Lists a brand activity's goods with per-row and select-all checkboxes, then creates a forward of
 * the chosen goods and shares it to WeChat. The goods load once in initData and are wrapped into
 * allGoodsData, which setGoodsData binds to the adapter. Pressing forward runs a fixed chain:
 * openDialog fetches the shop status and shows BrandForwardDialog, whose callback calls
 * getRepostCode, which stores repostCode and then calls createForward, which ends in urlToBitmap.
 * Each step starts only after the previous request returns code "100000". The selection state is
 * shared by the row clicks, the select-all toggle and createForward: the selectIds list and the
 * select flag on each wrapper.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.SelectedForwardModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.network.impl.BrandDetailsModelImpl;
import com.zalneren.storage.network.model.CreateForwardModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.GetBrandGoodsDataModel;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.utils.WeChatShareUtil;
import com.zalneren.storage.views.BrandForwardDialog;
import com.zalneren.storage.views.SelectorImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectForwardActivity extends AppCompatActivity {

    private RecyclerView rv_goods;
    private CompositeDisposable disposable = new CompositeDisposable();
    private BaseAdapter<SelectedForwardModel> adapter;
    private SelectorImageView siv_selectall;
    private TextView tv_selectCount;
    private Button btn_forward;
    private TextView tv_allGoodsNum;
    /**
     * Read from the intent extra "activityId"; used as the brand activity id both when loading
     * goods and when creating the forward.
     */
    private String activityId;
    /**
     * Set by getRepostCode just before createForward runs; createForward sends it and urlToBitmap
     * reads it again later to build the share link.
     */
    private String repostCode;
    /**
     * Goods ids of the checked rows. createForward sends this list as the goods list, its size
     * drives the count label, and the row click compares it with the total to decide the
     * select-all state.
     */
    private List<Integer> selectIds = new ArrayList<>();
    /**
     * Master list of wrappers, appended once per successful load. The adapter gets a copy of the
     * list but the same wrapper objects, so select flags set through this list show on the next
     * rebind.
     */
    private List<SelectedForwardModel> allGoodsData = new ArrayList<>();
    private String brandId;
    private String TAG = "SELECTFORWARD==========>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBar();
        setContentView(R.layout.activity_select_forward);
        activityId = getIntent().getStringExtra("activityId");
        brandId = getIntent().getStringExtra("brandId");
        rv_goods = (RecyclerView) findViewById(R.id.fragment_selectiveforwarding_recycle);
        siv_selectall = (SelectorImageView) findViewById(R.id.siv_selectall);
        tv_selectCount = (TextView) findViewById(R.id.tv_selectcount_select);
        btn_forward = (Button) findViewById(R.id.btn_forward_select);
        tv_allGoodsNum = (TextView) findViewById(R.id.select_forwward_allgoodsnum);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }

    /**
     * Requests a repost code on the io scheduler and handles the reply on the main thread. Only
     * code "100000" stores the data in repostCode and passes the dialog's two flags and the shop
     * settings on to createForward; any other code or an error only toasts and logs, so no forward
     * is created.
     */
    final void getRepostCode(int isHome, int isOnline, DoShopSettingModel data){
        disposable.add(BrandDetailsModelImpl.getInstance().getRepostCode().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(bean -> {
                    if (bean.getCode().equals("100000")){
                        repostCode = bean.getData();
                        createForward(isHome, isOnline ,data);
                    }else {
                        ToastUtils.showText(bean.getMsg());
                        LogUtil.e(TAG, bean.getMsg());
                    }
                }, throwable -> {
                    ToastUtils.showText(throwable.getMessage());
                    LogUtil.e(TAG, throwable.getMessage());
                }));
    }

    public void initStatueBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    private void initData() {
        btn_forward.setOnClickListener(view -> openDialog());
        // The select-all box flips its own state first, then rebuilds selectIds from scratch:
        // every id when checked, empty when not. This drops any ids the row clicks added before.
        siv_selectall.setOnClickListener(view -> {
            siv_selectall.toggle(!siv_selectall.isChecked());
            if (siv_selectall.isChecked()) {
                selectIds.clear();
                for (SelectedForwardModel model : allGoodsData) {
                    selectIds.add(model.getGoods().getId());
                    model.setSelect(true);
                }
            } else {
                selectIds.clear();
                for (SelectedForwardModel model : allGoodsData) {
                    model.setSelect(false);
                }
            }

            // Before the goods load, adapter is still null; the flags and count still update, and
            // the rows pick up the flags when setGoodsData binds them.
            if (adapter != null) {
                adapter.updateData(allGoodsData);
            }
            setSelectCount();
        });
        // Only page 1 with a page size of 1000 is requested, in a single call with no further
        // paging.
        GetBrandGoodsDataModel model = new GetBrandGoodsDataModel();
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        model.setRole(1);
        model.setBrandActivityId(activityId);
        model.setPageSize(1000);
        model.setPageNum(1);
        disposable.add(BrandDetailsModelImpl.getInstance().getBrandDetailsGoodsData(model)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getCode().equals("100000")){
                        // Each returned goods item is wrapped in a new SelectedForwardModel before
                        // the adapter is built.
                        for (GoodsListByBrandModel.DataDTO.ListDTO listDTO : bean.getData().getList()) {
                            SelectedForwardModel m = new SelectedForwardModel();
                            m.setGoods(listDTO);
                            allGoodsData.add(m);
                        }
                        setGoodsData();
                    }else {
                        ToastUtils.showText(bean.getMsg());
                        LogUtil.e(TAG, bean.getMsg());
                    }
                }, throwable -> {
                    LogUtil.e(TAG, throwable.getMessage());
                    ToastUtils.showText(throwable.getMessage());
                }));
    }

    private void setGoodsData(){
        // This copy feeds both the total shown in the header and the size check that turns
        // select-all on from a row click.
        List<SelectedForwardModel> data = new ArrayList<>(allGoodsData);
        tv_allGoodsNum.setText("" + data.size());
        adapter = new BaseAdapter<SelectedForwardModel>(this, data, R.layout.item_selectiveforwarding_recycle) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, SelectedForwardModel s, int position) {
                holder.setText(R.id.tv_goodsName_itemselect, s.getGoods().getSaleName());
                // Uses get(0), so each goods item is expected to have at least one main picture.
                holder.setGlidPicture(R.id.qiv_goodsimg_select, SelectForwardActivity.this, s.getGoods().getMainpictureList().get(0).getGoodsPicture());
                holder.setText(R.id.tv_saleprice_select, String.valueOf(s.getGoods().getSaleprice()));
                holder.setText(R.id.tv_marketprice_select, "¥" + s.getGoods().getMarketprice());
                ControlUtil.setDeleteText(holder.getView(R.id.tv_marketprice_select));
                holder.setText(R.id.tv_addfee_select, "代费：¥" + s.getGoods().getShowAgentFee());
                SelectorImageView view = holder.getView(R.id.siv_select);
                view.toggle(s.getSelect());
                // When the click arrives, the checkbox still shows its old state, so
                // setSelect(!isChecked) flips the flag. Checked becomes unchecked: the id is
                // removed and select-all clears. Unchecked becomes checked: the id is added, and
                // select-all turns on once the count reaches the total, e.g. 5 of 5. updateData
                // then rebinds so the checkbox shows the new flag.
                view.setOnClickListener(view1 -> {
                    allGoodsData.get(position).setSelect(!view.isChecked());
                    if (view.isChecked()) {
                        selectIds.remove(s.getGoods().getId());
                        siv_selectall.toggle(false);
                    } else {
                        selectIds.add(s.getGoods().getId());
                        if (selectIds.size() == data.size()) {
                            siv_selectall.toggle(true);
                        }
                    }
                    setSelectCount();
                    updateData(allGoodsData);
                });
            }
        };
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        rv_goods.setAdapter(adapter);
    }


    private void setSelectCount() {
        // Shows the number of selected ids followed by 款, e.g. three selected goods show "3款".
        tv_selectCount.setText(selectIds.size() + "款");
    }

    private void openDialog(){
        // The shop status is fetched each time forward is pressed. On "100000" the dialog is built
        // from the returned shop settings, and its callback hands the state and online values plus
        // the same settings to getRepostCode. urlToBitmap later takes the share's user name and
        // name from those settings.
        disposable.add(BrandDetailsModelImpl.getInstance().getShopStatus(MyApplication.getUserDataDto().getMemberShopId()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(bean -> {
                    if ("100000".equals(bean.getCode())){
                        BrandForwardDialog dialog = new BrandForwardDialog(SelectForwardActivity.this,bean.getData(),R.style.MyDialog);
                        dialog.show();
                        dialog.setOnEventListener(new BrandForwardDialog.OnEventListener() {
                            @Override
                            public void onEventListener(int state,int online) {
                                getRepostCode(state,online,bean.getData());
                            }
                        });

                    }else {
                        ToastUtils.showText(bean.getMsg());
                        LogUtil.e(TAG, bean.getMsg());
                    }
                }, throwable -> {
                    LogUtil.e(TAG, throwable.getMessage());
                    ToastUtils.showText(throwable.getMessage());
                }));
    }

    /**
     * Builds the request from brandId, activityId, the repostCode just received, and the selectIds
     * list, with role fixed to 1 and the current shop as user.
     */
    private void createForward(int state, int online , DoShopSettingModel model1){
        CreateForwardModel model = new CreateForwardModel();
        model.setBrandId(brandId);
        model.setIsHome(state);
        model.setGoodsList(selectIds);
        model.setIsOnline(online);
        model.setMpfrontBrandActivityId(activityId);
        model.setRepostCode(repostCode);
        model.setRole(1);
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        disposable.add(BrandDetailsModelImpl.getInstance().createForward(model).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(bean -> {
                    if ("100000".equals(bean.getCode())){
                        // After success, the logo of the first selected wrapper in allGoodsData
                        // order is loaded, and the loop stops there. If no wrapper is selected,
                        // nothing is shared.
                        for (SelectedForwardModel m : allGoodsData) {
                            if (m.getSelect()){
                                urlToBitmap(m.getGoods().getBrand().getLogoImg(),model1);
                                break;
                            }
                        }

                    }else {
                        ToastUtils.showText(bean.getMsg());
                        LogUtil.e(TAG, bean.getMsg());
                    }
                }, throwable -> {
                    LogUtil.e(TAG, throwable.getMessage());
                    ToastUtils.showText(throwable.getMessage());
                }));
    }


    private void urlToBitmap(String url, DoShopSettingModel doShopSettingModel) {

        // Glide loads the logo as a bitmap asynchronously. When it is ready, the link is
        // Constant.WECHATURL plus "?scene=" and the current repostCode, passed to
        // WeChatShareUtil.forward together with the bitmap and the settings' user name and name.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
               WeChatShareUtil.forward(Constant.WECHATURL + "?scene="+repostCode,resource,doShopSettingModel.getUserName(),doShopSettingModel.getName());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels every pending request in the chain, so no callback reaches the views
        // after destroy. A disposed CompositeDisposable cannot take new subscriptions.
        if (disposable != null){
            disposable.dispose();
        }
    }
}
