/*
 * Shows a confirm screen for a log-out request. Confirming shows a toast that the request will be
 * handled within 15 working days and closes the screen. Cancel and the back icon only close it,
 * and no other call is made.
 */
package com.zalneren.storage.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.utils.ToastUtils;

public class LogOutActivity extends AppCompatActivity {
    /**
     * The status bar is set up before setContentView; the three click listeners each end with
     * finish().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBar();
        setContentView(R.layout.activity_log_out);
        findViewById(R.id.logout_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showText("我们将在15个工作日内为您处理完毕");
                finish();
            }
        });
        findViewById(R.id.logout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Called directly from onCreate, since this class extends AppCompatActivity rather than
     * BaseActivity; it sets a white status bar with dark text.
     */
    public void initStatueBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }
}
