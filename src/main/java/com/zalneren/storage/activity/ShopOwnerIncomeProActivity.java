/*
 * Sets how a shop's income splits between the manager service share and the owner's asset share.
 * The current manager share arrives as a percentage string in the "ratio" intent extra; it fills
 * the input and a sentence showing both shares. Save parses the input, turns it into two fractions
 * that add to one, and sends them through shopSetting. Only a "100000" reply closes the screen.
 */
package com.zalneren.storage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.network.impl.ShopOwnerModelImpl;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/*
 * 设置收益占比
 * */
public class ShopOwnerIncomeProActivity extends AppCompatActivity {

    private EditText et_scale;
    private Button btn_save;
    private TextView tv_manger;
    private CompositeDisposable disposable = new CompositeDisposable();

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBar();
        setContentView(R.layout.activity_shop_owner_income_pro);

        et_scale = (EditText) findViewById(R.id.et_sacle_income);
        btn_save = (Button) findViewById(R.id.btn_save_income);
        tv_manger = (TextView) findViewById(R.id.shop_owner_income_manger);

        String ratio = getIntent().getStringExtra("ratio");
        et_scale.setText(ratio);
        // The extra must parse as a number. For example, "30" reads as a 30% manager share and an
        // asset share of 70.0%, printed with double formatting.
        tv_manger.setText("店长服务收入占总收入"+ratio+"%，您的资产收入占比为"+(100d - Double.parseDouble(ratio))+"%");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_save.setOnClickListener(v -> {


           // Empty or non-numeric input is rejected here.
           double sacle;
           try {
               sacle = Double.parseDouble(et_scale.getText().toString());
           } catch (NumberFormatException e) {
               ToastUtils.showText("设置失败");
               return;
           }
            DoShopSettingModel model = new DoShopSettingModel();
            model.setUserId(MyApplication.getUserDataDto().getMemberShopId());

            // Any parsed number is accepted and split into fractions. For example, 30 sends a
            // manager ratio of 0.3 and a shopkeeper ratio of 0.7.
            model.setShopkeeperManageRatio(sacle / 100d);
            model.setShopkeeperRatio((100 - sacle)/100d);
            disposable.add(ShopOwnerModelImpl.getInstance().shopSetting(model).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(bean -> {
                        // A "100000" reply shows success and closes the screen. Any other code or
                        // an error shows the failure toast and leaves the screen open for another
                        // try.
                        if (bean.getCode().equals("100000")){
                            ToastUtils.showText("设置成功");
                            finish();
                        }else {
                           ToastUtils.showText("设置失败");
                        }
                    }, throwable -> {
                        LogUtil.e("SHOPINCOME==========>",throwable.getMessage());
                        ToastUtils.showText("设置失败");
                    }));

        });

    }

    public void initStatueBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear cancels a pending save, so its callback cannot call finish on a destroyed
        // activity. Unlike dispose, it leaves the container usable.
        disposable.clear();
    }
}
