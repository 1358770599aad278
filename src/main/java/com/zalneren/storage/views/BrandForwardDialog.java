/*
 * Dialog that shows the shop's service status and three check toggles, and reports two flags to a
 * listener when the forward button is tapped. The header text depends on the DoShopSettingModel
 * given to the constructor, and the modify link opens ShopSettingActivity. setOnEventListener has
 * to be called before forward is tapped, because the forward handler calls the listener without a
 * check.
 */
package com.zalneren.storage.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalneren.storage.R;
import com.zalneren.storage.activity.ShopSettingActivity;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.utils.ToastUtils;

public class BrandForwardDialog extends Dialog {


    private SelectorImageView iv_nosupport;
    private SelectorImageView iv_support;
    private SelectorImageView iv_nosupportShop;
    private TextView tv_modify;
    private Button btn_forward;
    private DoShopSettingModel shopSettingModel;
    private OnEventListener listener;
    private TextView tv_customer;
    private Context context;

    public BrandForwardDialog(Context context, DoShopSettingModel shopSettingModel,
                              int theme) {
        super(context, theme);
        this.shopSettingModel = shopSettingModel;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_brandforward);

        iv_nosupport = findViewById(R.id.iv_nosupport_branddialog);
        iv_support = findViewById(R.id.iv_support_branddialog);
        iv_nosupportShop = findViewById(R.id.iv_nosupportshop_branddialog);
        tv_modify = findViewById(R.id.tv_modify_brandforward);
        btn_forward = findViewById(R.id.btn_forward_brandfroward);
        tv_customer = findViewById(R.id.brand_froward_customer);

        // A start-using status of 0 shows "not yet started" and leaves the modify text as the
        // layout sets it; otherwise a personal-service status of 1 shows self service, and any
        // other value shows platform service.
        if (shopSettingModel.getStartUsingStatus() == 0) {
            tv_customer.setText("还未开启服务");
        } else {
            tv_modify.setText("修改");
            if (shopSettingModel.getPersonalServiceStatus() == 1) {
                tv_customer.setText("自己服务");
            } else {
                tv_customer.setText("平台服务");
            }
        }

        findViewById(R.id.brand_forward_close).setOnClickListener(view -> dismiss());
        tv_modify.setOnClickListener(view -> {
            // Starts ShopSettingActivity from the dialog's context, then closes the dialog.
            context.startActivity(new Intent(context, ShopSettingActivity.class));
            dismiss();
        });

        btn_forward.setOnClickListener(view -> {
            // At least one of the three toggles must be checked; otherwise a toast is shown and
            // the dialog stays open.
            if (!iv_nosupport.isChecked() && !iv_support.isChecked() && !iv_nosupportShop.isChecked()) {
                ToastUtils.showText("请选择后转发");
                return;

            }

            // Example: only the no-support-shop toggle is checked, so isFac is 1 because
            // iv_nosupport is unchecked, and isShop is 1. isFac is 0 only when iv_nosupport is
            // checked.
            int isFac = iv_nosupport.isChecked() ? 0 : 1;
            int isShop = iv_nosupportShop.isChecked() ? 1 : 0;

            listener.onEventListener(isShop, isFac);
            dismiss();

        });

        // iv_nosupport and iv_support work as a pair: after one toggles itself, the other is
        // toggled with the inverse of that one's checked state.
        iv_nosupport.setOnClickListener(view -> {
            iv_nosupport.toggle(!iv_nosupport.isChecked());
            iv_support.toggle(!iv_nosupport.isChecked());
        });

        // The shop toggle stands apart from the pair.
        iv_nosupportShop.setOnClickListener(view -> iv_nosupportShop.toggle(!iv_nosupportShop.isChecked()));

        iv_support.setOnClickListener(view -> {
            iv_support.toggle(!iv_support.isChecked());
            iv_nosupport.toggle(!iv_support.isChecked());
        });


    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    /**
     * The listener gets the shop flag first and the factory flag second, the reverse of the order
     * they are computed in.
     */
    public interface OnEventListener {
        /**
         * 监听返回的两个状态
         *
         * @param isShop 按钮组一的状态 1表示选择此按钮组
         * @param isFac  按钮组二的状态 1表示选择此按钮组
         */
        void onEventListener(int isShop, int isFac);
    }

}
