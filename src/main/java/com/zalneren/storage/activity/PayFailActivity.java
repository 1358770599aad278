/*
 * Screen shown after a failed payment. It styles the status bar before setting the layout, then
 * wires two controls: back simply closes the screen, while the look-order button opens the order
 * list with type 1 and closes this screen.
 */
package com.zalneren.storage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;

public class PayFailActivity extends AppCompatActivity {
    private LinearLayout ll_back;
    private Button btn_look;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBar();
        setContentView(R.layout.activity_pay_fail);
        initView();
    }

    private void initView() {
        ll_back=findViewById(R.id.iv_back);
        btn_look=findViewById(R.id.payfail_look_order);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting the order list keeps this failure screen off the back
                // stack, so pressing back from the list does not return here.
                Intent intent=new Intent(PayFailActivity.this,MyOrderActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                finish();
            }
        });
    }
    public void initStatueBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }
}
