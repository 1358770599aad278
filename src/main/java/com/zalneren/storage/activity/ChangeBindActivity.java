/*
 * Shows the signed-in user's avatar and nickname from MyApplication and lets the user rebind the
 * account. The change button passes this activity to the presenter's regTiWx. On each resume, a
 * code waiting in the userInfo preferences is passed to getAccessToken. The presenter reports
 * success through changeSuccess, which shows a toast and closes the screen.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.contract.IChangeBindContract;
import com.zalneren.storage.presenter.ChangeBindPresenter;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.CircleImageView;

public class ChangeBindActivity extends BaseActivity<ChangeBindPresenter> implements IChangeBindContract.IChangeBindView {
    private CircleImageView civ_head;
    private TextView nickName;
    @Override
    protected ChangeBindPresenter createPresenter() {
        return new ChangeBindPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The code is read on every resume, so returning to this screen picks up a code stored
        // while it was paused.
        String code = getSharedPreferences("userInfo", MODE_PRIVATE).getString("code","");
        if (!code.isEmpty()){
            presenter.getAccessToken(code);
            // Clearing right after the call stops a later resume from sending the same code again;
            // clear removes every key in userInfo, not only code.
            SharedPreferences.Editor sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
            sp.clear();
            sp.apply();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bind;
    }

    @Override
    protected void initView() {
        civ_head =findViewById(R.id.change_bind_img);
        nickName = findViewById(R.id.change_bind_name);
        // Avatar and name are read once here and are not reloaded after a rebind, because
        // changeSuccess closes the screen.
        Glide.with(this).load(MyApplication.getUserDataDto().getImg()).into(civ_head);
        nickName.setText(MyApplication.getUserDataDto().getNickName());
        findViewById(R.id.change_bind_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.regTiWx(ChangeBindActivity.this);
            }
        });
        backListener(true);
    }

    @Override
    public void changeSuccess() {
        ToastUtils.showText("换绑成功");
        finish();
    }
}
