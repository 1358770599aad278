package com.zalneren.storage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;

/**
 * 协议详情. Shows one protocol that the caller already has: the String extras "title" and
 * "contant" (spelled so by MineFragment). Unlike AgreeMentActivity it makes no request. It reuses
 * that screen's layout.
 */
public class ProtocolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBar();
        setContentView(R.layout.activity_agree_ment);
        TextView tv_title = findViewById(R.id.agree_ment_title);
        TextView tv_contant = findViewById(R.id.agree_ment_contant);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing extra shows as empty text rather than "null".
        String title = getIntent().getStringExtra("title");
        String contant = getIntent().getStringExtra("contant");
        tv_title.setText(title == null ? "" : title);
        tv_contant.setText(contant == null ? "" : contant);
    }

    public void initStatueBar() {
        //初始化沉浸式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }
}
