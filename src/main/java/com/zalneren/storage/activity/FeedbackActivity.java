/*
 * Collects a feedback title and content and sends them to the server. Both fields must be
 * non-blank before sending. The request, which adds role type 1 and the current user's shop id,
 * runs on an IO thread, and its result is handled on the main thread. A success code shows a toast
 * and closes the screen. The subscription is held in a CompositeDisposable that onDestroy clears.
 */
package com.zalneren.storage.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.network.impl.HelpServiceModelImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackActivity extends AppCompatActivity {

    private LinearLayout ll_back;
    /**
     * Holds the send request's subscription so that onDestroy can dispose it if the screen closes
     * before the reply arrives.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private EditText mTitle;
    private EditText mContent;
    private Button mSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        mTitle = findViewById(R.id.feedback_title);
        mContent = findViewById(R.id.feedback_content);
        mSave = findViewById(R.id.feedback_save);
        ll_back = findViewById(R.id.iv_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The hint's img src is the drawable resource id written as text; Html.fromHtml hands that
        // src string to the EditHintIcon getter to obtain the icon drawn before the hint text.
        EditHintIcon imageGetter = new EditHintIcon(this);
        CharSequence cs = Html.fromHtml("<img src=\"" + R.mipmap.icon_yijianfankui_blue_biaoti + "\" />" + "  请您在此描述商品问题", imageGetter, null);
        mContent.setHint(cs);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so whitespace-only fields count as empty. Content is checked
                // before title, and both failures show the same toast.
                if (mContent.getText().toString().trim().length() == 0) {
                    ToastUtils.showText("请输入信息后上传");
                } else if (mTitle.getText().toString().trim().length() == 0) {
                    ToastUtils.showText("请输入信息后上传");
                } else {
                    sendFeed();
                }

            }
        });
    }

    private void sendFeed() {
        // Fields are sent untrimmed, even though the check above trims them.
        ParamMap map = new ParamMap();
        map.add("feedbackContents", mContent.getText().toString());
        map.add("feedbackTitle", mTitle.getText().toString());
        map.add("roleType", String.valueOf(1));
        map.add("userId", MyApplication.getUserDataDto().getMemberShopId());
        disposable.add(HelpServiceModelImpl.getInstance().sendFeed(DataToBodyUtils.dealData(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        bean -> {
                            // Only code "100000" counts as success; any other code shows the
                            // server's message and keeps the screen open for another try.
                            if (bean.getCode().equals("100000")) {
                                ToastUtils.showText("发送成功");
                                finish();
                            } else {
                                ToastUtils.showText(bean.getMsg());
                            }
                        },
                        e -> {
                            // A failed request shows the error message and also logs it under the
                            // FEEDBACK tag.
                            ToastUtils.showText(e.getMessage());
                            LogUtil.e("FEEDBACK================>", e.getMessage());
                        }
                ));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.clear();
    }

}
