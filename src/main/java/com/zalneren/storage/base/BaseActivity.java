package com.zalneren.storage.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.utils.ProgressDialogManger;
import com.zalneren.storage.utils.ToastUtils;

/**
 * Base of the MVP screens. onCreate sets the layout, creates the presenter, then calls
 * initStatueBar, initView, initListener and initData in that order, so listeners and data loading
 * can use the views found in initView. MyApplication keeps every created activity for exit().
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        initStatueBar();
        initView();
        initListener();
        initData();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initListener() {
    }

    /**
     * White status bar with dark icons; screens with another header colour override this.
     */
    public void initStatueBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * With isBack the title bar's back button (R.id.iv_back) closes this screen.
     */
    public void backListener(boolean isBack) {
        View back = findViewById(R.id.iv_back);
        if (back != null && isBack) {
            back.setOnClickListener(v -> finish());
        }
    }

    /**
     * Opens cls; with finishSelf this screen closes behind it.
     */
    public void startActivity(Class<?> cls, boolean finishSelf) {
        startActivity(new Intent(this, cls));
        if (finishSelf) {
            finish();
        }
    }

    /**
     * Also writes the title into the layout's title bar (R.id.tv_title), where there is one.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        View titleView = findViewById(R.id.tv_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    @Override
    public void onErrorCode(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    public void showLoading() {
        if (!isFinishing()) {
            // Only one loading dialog at a time: one still showing would never be hidden.
            ProgressDialogManger.hiddenLoading();
            ProgressDialogManger.showDialog(this);
        }
    }

    @Override
    public void hideLoading() {
        ProgressDialogManger.hiddenLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
