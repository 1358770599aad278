/*
 * Screen shown after a successful payment. It fills three labels from the launching intent's
 * extras and offers three ways out. Home opens HomeActivity with current 0, and order details
 * opens MyOrderActivity with type 2; each of these closes this screen, while back only closes it.
 */
package com.zalneren.storage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;

public class PaySuccessActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBar();
        setContentView(R.layout.activity_pay_success);
        // The launching intent must carry extras; the order number, pay type and order time are
        // read from the keys orderno, paytype and ordertime.
        Bundle extras = getIntent().getExtras();
        TextView tv_paytype, tv_paycode, tv_paytime;
        Button btn_gohome, btn_ordersDetail;
        LinearLayout ll_back;

        tv_paytype = findViewById(R.id.tv_paytype_paysuccess);
        tv_paycode = findViewById(R.id.tv_paycode_paysuccess);
        tv_paytime = findViewById(R.id.tv_paytime_paysuccess);
        btn_gohome = findViewById(R.id.btn_goHome_paysuccess);
        btn_ordersDetail = findViewById(R.id.btn_orderdetails_paysuccess);
        ll_back = findViewById(R.id.iv_back);
        String noOrder = extras.getString("orderno");
        tv_paytype.setText("交易方式：" + extras.getString("paytype"));
        tv_paycode.setText("订单编号：" + noOrder);
        tv_paytime.setText("下单时间：" + extras.getString("ordertime"));

        btn_gohome.setOnClickListener(v -> {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("current", 0);
            // Finishing after starting the next screen keeps this success screen off the back
            // stack; the order-details button does the same.
            startActivity(intent);
            finish();
        });
        btn_ordersDetail.setOnClickListener(v -> {
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
            finish();
        });
        ll_back.setOnClickListener(v -> finish());
    }

    public void initStatueBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }
}
