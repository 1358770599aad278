/*
 * Shows the coupons that can be applied to a request and returns the one the user picks. The
 * request model arrives as the Serializable extra "canuse" and goes to the presenter in initData.
 * The presenter answers through setCanUseDiscount, which fills the list. Tapping a row's use
 * button sends that coupon back as the extra "couper" with RESULT_OK and closes the screen. The
 * "no coupon" button closes without setting a result, so the caller receives RESULT_CANCELED and
 * no data.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.CanUseCouponModel;
import com.zalneren.storage.contract.IBrandDetailsContract;
import com.zalneren.storage.network.model.GetCanUseDiscountModel;
import com.zalneren.storage.presenter.CanUseDisountPresenter;
import com.zalneren.storage.utils.TimeUtil;

import java.util.List;

public class CanUseDisountActivity extends BaseActivity<CanUseDisountPresenter> implements IBrandDetailsContract.ICanUseDisountView {
    private RecyclerView rv_discounts;
    private Button mButton;
    private LinearLayout ll_nothing;




    @Override
    protected CanUseDisountPresenter createPresenter() {
        return new CanUseDisountPresenter(this);
    }

    @Override
    public void initView() {
        rv_discounts = findViewById(R.id.rv_canusediscount);
        mButton = findViewById(R.id.can_use_no);
        ll_nothing = findViewById(R.id.can_use_nothing);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backListener(true);
    }

    @Override
    public void initData() {
        // If the extra is absent, the cast yields null and that null is passed to the presenter
        // unchanged.
        GetCanUseDiscountModel model = (GetCanUseDiscountModel) getIntent().getSerializableExtra("canuse");
        presenter.getCanUseDiscount(model);
    }

    @Override
    public void setCanUseDiscount(List<CanUseCouponModel> models) {
        // An empty list shows the placeholder and any other size hides it; the adapter is
        // installed in both cases.
        if (models.size()==0){
            ll_nothing.setVisibility(View.VISIBLE);
        }else {
            ll_nothing.setVisibility(View.GONE);
        }

        // Each call builds a new adapter, so a second result replaces the rows instead of adding
        // to them.
        BaseAdapter<CanUseCouponModel> adapter = new BaseAdapter<CanUseCouponModel>(this,models,R.layout.item_discount) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, CanUseCouponModel s, int select_position) {
                holder.setText(R.id.tv_item_discount,s.getName());
                holder.setText(R.id.tv_limit_discount,s.getRemark());
                holder.setText(R.id.tv_vld_discount, "有效期："+ TimeUtil.longToDateStrShort1(s.getEnableDate())+" - "+TimeUtil.longToDateStrShort1(s.getDisableDate()));
                // stripTrailingZeros drops trailing zeros and toPlainString keeps the result out
                // of exponent form: 10.50 shows as 10.5, and 100.00, which strips to 1E+2, shows
                // as 100.
                holder.setText(R.id.tv_faceview_discount,s.getFaceValue().stripTrailingZeros().toPlainString());
                // The threshold uses the same formatting, so an amount of 200.00 reads 满200元可用.
                holder.setText(R.id.tv_amount_discount,"满"+s.getAmountRef().stripTrailingZeros().toPlainString()+"元可用");
                // The lambda captures this row's coupon s, so each button returns its own coupon.
                holder.setOnClickListener(R.id.btn_use_itemdiscount,view -> {
                    returnResult(s);
                });

                TextView details = holder.getView(R.id.item_discount_tvdetails);


                 // A null explanation sets empty text so that a recycled row does not keep the
                 // previous coupon's text.
                 if (s.getExplains()!=null){
                     details.setText(s.getExplains());
                 }else {
                     details.setText("");
                 }
                details.setVisibility(View.VISIBLE);

                // This tap toggles the explanation text between shown and hidden. Each bind shows
                // it again, so a reused row does not keep another coupon's toggle.
                holder.getView(R.id.item_discount_details).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (details.getVisibility()==View.VISIBLE){
                            details.setVisibility(View.GONE);
                        }else {
                            details.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CanUseDisountActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_discounts.setLayoutManager(linearLayoutManager);
        rv_discounts.setAdapter(adapter);
    }

    /**
     * setResult must come before finish so that the caller receives the coupon under the key
     * "couper".
     */
    private void returnResult(CanUseCouponModel model) {
        Intent intent = new Intent();
        intent.putExtra("couper",model);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_can_use_disount;
    }
}
