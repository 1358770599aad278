/*
 * Lets a shop owner see and change the shop's review switch and income split, and open the split
 * editing screen. Each time the screen starts it asks the presenter for the shop's settings. The
 * reply arrives in shopStatusRequest, which stores it in statusData and fills the switch and the
 * text. Clicks on the switch and on the settings row both act on that stored model, so before the
 * first reply they do nothing.
 */
package com.zalneren.storage.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.presenter.ShopOwnerSettingPresenter;

public class ShopownerSettingActivity extends BaseActivity<ShopOwnerSettingPresenter> implements IMyShopOwnerContract.IShopOwnerSettingView {
    private LinearLayout ll_tosetting;
    private SwitchCompat sc_exam;
    private TextView  tv_descript;
    /**
     * Last settings received from the presenter; null until the first reply, and edited in place
     * by the switch.
     */
    private DoShopSettingModel statusData;
    @Override
    protected ShopOwnerSettingPresenter createPresenter() {
        return new ShopOwnerSettingPresenter(this);
    }

    @Override
    protected void initView() {
        ll_tosetting = findViewById(R.id.ll_tosetting_shopersetting);
        sc_exam = findViewById(R.id.sc_status_myshoper);
        tv_descript=findViewById(R.id.tv_descrip_ownersetting);
        ll_tosetting.setOnClickListener(v -> {
            if (statusData == null) {
                return;
            }
            Intent intent=new Intent(this,ShopOwnerIncomeProActivity.class);
            // The ratio is a fraction, passed on as a percent string. For example, 0.3 becomes
            // "30.0"; a ratio never set counts as 0.
            Double manageRatio = statusData.getShopkeeperManageRatio();
            intent.putExtra("ratio",String.valueOf((manageRatio == null ? 0 : manageRatio)*100));
            startActivity(intent);
        });
        sc_exam.setOnClickListener(v -> {
            if (statusData == null) {
                // The click has already flipped the switch, so flipping it back leaves it
                // unchanged while no settings are loaded.
                sc_exam.setChecked(!sc_exam.isChecked());
                return;
            }
            // A checked switch maps to isExamine 0 and an unchecked one to 1, matching the mapping
            // in shopStatusRequest.
            if (sc_exam.isChecked()){
                statusData.setIsExamine(0);
            }else {
                statusData.setIsExamine(1);
            }
            // Sends the whole edited model, not only the changed flag.
            presenter.setShopManger(statusData);
        });
        backListener(true);


    }

    @Override
    protected void initData() { }

    @Override
    protected void onStart() {
        super.onStart();
        // Requesting in onStart rather than initData reloads the settings every time the screen
        // returns, for example after the split editing screen closes.
        presenter.getShopStatus(MyApplication.getUserDataDto().getMemberShopId());
    }

    @Override
    public void shopStatusRequest(DoShopSettingModel shopSettingBean) {
        statusData=shopSettingBean;
        // Only 1 unchecks the switch; any other value checks it.
        if (shopSettingBean.getIsExamine()==1){
            sc_exam.setChecked(false);
        }else {
            sc_exam.setChecked(true);
        }
        // Both fractions are multiplied by 100 for display. For example, 0.7 shows as 70.0%. A
        // ratio never set counts as 0.
        Double manageRatio = shopSettingBean.getShopkeeperManageRatio();
        Double ratio = shopSettingBean.getShopkeeperRatio();
        tv_descript.setText("当前收入分成设置为：店长占"+(manageRatio == null ? 0 : manageRatio)*100+"%，你占"+(ratio == null ? 0 : ratio)*100+"%");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopowner_setting;
    }
}
