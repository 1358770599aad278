/*
 * Shows one agreement text whose kind is chosen by the "type" intent extra. The title is set from
 * that type, and the same type is sent as protocolType in a paged request through MyInfoModelImpl.
 * The first returned entry's contents fill the body. The request runs on the IO scheduler,
 * delivers on the main thread, and is held in a CompositeDisposable that is cleared in onDestroy.
 */
package com.zalneren.storage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.bean.datacallback.AgreeMentModel;
import com.zalneren.storage.network.impl.MyInfoModelImpl;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/*
 *
 *  服务协议
 *
 * */
public class AgreeMentActivity extends AppCompatActivity {

    private int type;
    private TextView tv_title,tv_contant;
    private CompositeDisposable disposable = new CompositeDisposable();
    private int mPageNum = 1;
    private int mPageSize = 10;
    private String TAG = "AGREEMENT=========>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBar();
        setContentView(R.layout.activity_agree_ment);
        // 999 is used when the extra is absent; only 1, 2 and 3 set a title, and any other value
        // leaves the layout's default title while still requesting that type.
        type = getIntent().getIntExtra("type",999);
        tv_title = findViewById(R.id.agree_ment_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (type == 1){
            tv_title.setText("隐私协议");
        }else if (type == 2){
            tv_title.setText("服务申明");
        }else if (type ==3){
            tv_title.setText("用户协议");
        }
        tv_contant = findViewById(R.id.agree_ment_contant);
        ParamMap paramMap = new ParamMap();
        // Page 1 with size 10 is requested, but only the first entry of the returned list is
        // displayed.
        paramMap.add("pageNum",String.valueOf(mPageNum))
                .add("pageSize",String.valueOf(mPageSize))
                .add("protocolType",String.valueOf(type));
        disposable.add(MyInfoModelImpl.getInstance().getProtocol(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Text is set only when the response code equals "100000"; any other code
                    // leaves the body unchanged, and request errors are only logged.
                    if (bean.getCode().equals("100000")){
                        tv_contant.setText(((AgreeMentModel) bean.getData().getList().get(0)).getProtocolContents());
                    }
                }, throwable -> LogUtil.e(TAG,throwable.getMessage())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes any request still running so its callback cannot touch the views after
        // the activity is destroyed.
        disposable.clear();
    }

    public void initStatueBar() {
        //初始化沉浸式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏的颜色,不然状态栏为透明色,
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }
}
