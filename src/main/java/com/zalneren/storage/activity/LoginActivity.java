/*
 * Sign-in screen that logs a user in with a phone number plus a six-digit SMS code, or through
 * WeChat authorization, and registers new users who give an invite code. The field kind records
 * why a WeChat authorization request was sent: 0 for WeChat login, 1 for registering a new user, 2
 * for binding WeChat to an existing account. wxUserInfo branches on kind to pick the matching
 * presenter call. The presenter reports back through loginSuccess, newUser and oldUserBind. On
 * first launch a dialog that cannot be dismissed asks for consent to the agreements, and both
 * login paths stop until the agreement checkbox is ticked.
 */
package com.zalneren.storage.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.contract.ILoginContract;
import com.zalneren.storage.presenter.LoginPresenter;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.SelectorImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginContract.ILoginView {

    private Button btn_login;
    private EditText et_phone, et_psd;
    private TextView tv_getcode;
    private boolean isTrue;
    /**
     * Non-null only while a 60-second resend countdown runs; onFinish and onDestroy set it back to
     * null.
     */
    private CountDownTimer mCountDownTimer;
    private LinearLayout ll_invate;
    /**
     * Must be set before regTiWx, because wxUserInfo reads it to choose between login (0),
     * registration (1) and binding (2).
     */
    private int kind = 0;
    private EditText et_invate;
    private ImageView iv_wxlogin;
    /**
     * Set by newUser and cleared whenever the phone field loses characters, so a login click takes
     * the registration path when true and the plain login path when false.
     */
    private boolean isNewUser;
    /**
     * Account data handed over by oldUserBind, kept until wxUserInfo passes it to updateUserInfo
     * together with the openid and unionid.
     */
    private LoginModel oldBindWx;
    private SelectorImageView siv;
    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty "code" stored in the userInfo preferences is exchanged for an access token.
        // The whole file is cleared afterwards, not just this key, so the same code is not sent
        // again on the next resume.
        String code = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("code", "");
        if (!code.isEmpty()) {
            presenter.getAccessToken(code);
        }
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.apply();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, LoginActivity.this);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        btn_login = (Button) findViewById(R.id.loginbtn_login);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        et_phone = (EditText) findViewById(R.id.etphone_login);
        et_psd = (EditText) findViewById(R.id.etpsd_login);
        ll_invate = (LinearLayout) findViewById(R.id.ll_login);
        et_invate = findViewById(R.id.etinvate_login);
        iv_wxlogin = (ImageView) findViewById(R.id.iv_wxlogin_login);
        siv = findViewById(R.id.siv_shopcaritem);
        // WeChat login starts only once the agreement checkbox is ticked; kind 0 makes wxUserInfo
        // call wxLogin.
        iv_wxlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!siv.isChecked()){
                    ToastUtils.showText("请先阅读并同意协议");
                    return;
                }
                kind = 0;
                regTiWx();
            }
        });
        //切换协议选中状态
        siv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle takes the new state, so passing the negation flips the checkbox on each
                // tap.
                siv.toggle(!siv.isChecked());

            }
        });
        //点击用户协议
        findViewById(R.id.userAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(LoginActivity.this,AgreeMentActivity.class);
                // Passed as the "type" extra; userAgreeMent opens the same activity with type 1.
                i.putExtra("type",3);
                startActivity(i);
            }
        });
        //点击隐私协议
        findViewById(R.id.yinsiagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(LoginActivity.this, CustomerActivity.class);
                i.putExtra("url", "https://static.company.example/html/PrivacyClause.html");
                i.putExtra("title", "隐私政策");
                startActivity(i);

            }
        });

    }

    @Override
    protected void initData() {
        // The consent dialog appears while "isFirst" in the protocol preferences still has its
        // default true, that is, until the user taps agree in it.
        SharedPreferences sharedPreferences = getSharedPreferences("protocol", Context.MODE_PRIVATE);
        if(sharedPreferences.getBoolean("isFirst",true)){
            //显示隐私协议 用户协议
            handleFirstEnterApp();
        }
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int i2) {
                // before > 0 means characters were deleted or replaced, so an edited number drops
                // the new-user state and hides the invite row; pure insertions leave both as they
                // are.
                if (before>0){
                    isNewUser = false;
                    ll_invate.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each time the code field reaches exactly six characters, the code and phone are
                // sent to checkCode; deleting one digit and typing it again triggers another
                // check.
                if (editable.length()==6){
                    presenter.checkCode(et_psd.getText().toString().trim(),et_phone.getText().toString().trim());
                }
            }
        });
        tv_getcode.setOnClickListener(view -> {
            // Only a valid number starts the countdown and disables the button before the code is
            // requested, so further taps cannot request again until onFinish re-enables it after
            // 60 seconds.
            if (!isPhoneRight()) {
                return;
            }
            requestSendSms();
            tv_getcode.setClickable(false);

            presenter.getCode(et_phone.getText().toString().trim());
        });

        //登录
        btn_login.setOnClickListener(view -> {
           if (!siv.isChecked()){
               ToastUtils.showText("请先阅读并同意协议");
               return;
           }
            if (!isPhoneRight()){
                return;
            }
            // && binds tighter than ||, so each of the three fixed numbers is paired with its own
            // 9999 check, and a match skips isCheckCode by short-circuit. Any other input needs a
            // six-character code, or isCheckCode shows an error and nothing else happens.
            if (et_phone.getText().toString().trim().equals("19900000001")&& et_psd.getText().toString().trim().equals("9999")
                    ||et_phone.getText().toString().trim().equals("19900000002") && et_psd.getText().toString().trim().equals("9999")
                    ||et_phone.getText().toString().trim().equals("19900000003") && et_psd.getText().toString().trim().equals("9999")
                    ||isCheckCode()){
                // New users must enter an invite code and then authorize WeChat; the registration
                // call itself is made in wxUserInfo under kind 1. Existing users log in directly
                // with phone and code.
                if (isNewUser){
                    if (!isInvateRight()){
                        ToastUtils.showText("请输入正确的邀请码");
                        return;
                    }
                    kind = 1;
                    regTiWx();
                }else {
                    kind = 0;
                    presenter.login( et_phone.getText().toString().trim(), et_psd.getText().toString().trim(), 1);

                }
            }

        });

    }

    //用户协议与隐私政策
    private void handleFirstEnterApp() {

        SpannableStringBuilder style=new SpannableStringBuilder();
        //设置文字
        style.append("感谢您选择仓大APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;2. 约定我们的限制责任、免责条款; 您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!");
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 这里处理点击事件
                Intent i=new Intent(LoginActivity.this, CustomerActivity.class);
                i.putExtra("url", "https://static.company.example/html/PrivacyClause.html");
                i.putExtra("title", "隐私政策");
                startActivity(i);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.color_E62D94));
                // 设置是否显示下划线
                ds.setUnderlineText(false);
            }
        };
        // Each span covers six characters from a 《, which is exactly one bracketed title including
        // both brackets. indexOf finds the privacy policy title here, and lastIndexOf below finds
        // the user agreement title.
        int indexOf = style.toString().indexOf("《");
        style.setSpan(clickableSpan, indexOf, indexOf + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 这里处理点击事件
                Intent i=new Intent(LoginActivity.this, CustomerActivity.class);
                i.putExtra("url", "https://static.company.example/html/UserAgreement.html");
                i.putExtra("title", "注册协议");
                startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.color_E62D94));
                // 设置是否显示下划线
                ds.setUnderlineText(false);

            }
        };
        // Starting at the last 《 keeps the two spans apart as long as the text holds exactly two
        // bracketed titles.
        int index = style.toString().lastIndexOf("《");
        style.setSpan(clickableSpan1, index, index + 6, 0);

        //动态增加dialog 设置部分文字固定颜色
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_getcamera, null);
        //3、找到和dialog相关的控件
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.message);
        TextView tvPermissionRefuse = dialogView.findViewById(R.id.no);
        TextView tvPermissionSure = dialogView.findViewById(R.id.yes);
        //拒绝
        tvPermissionRefuse.setText("拒绝");
        tvPermissionSure.setText("同意");
        // Refusing consent exits the whole app through MyApplication instead of only closing the
        // dialog.
        tvPermissionRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭应用退出
                MyApplication.getInstance().exit();

            }
        });
        //5、链接movementMethod,不写的话没法实现点击功能
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        //6、赋值到TextView中
        tv_content.setText(style, TextView.BufferType.SPANNABLE);
        tv_content.setHighlightColor(ContextCompat.getColor(this, R.color.transform));
        title.setText("用户协议与隐私政策");

        Dialog dialog = new Dialog(this, R.style.MyDialog);
        //禁止点击外部或返回键关闭dialog
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // Agreeing stores isFirst = false so that initData skips the dialog on later launches,
        // then dismisses it. Attaching the listener after show works because it runs only on a
        // later tap.
        tvPermissionSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //变为false
                SharedPreferences sp = getSharedPreferences("protocol",Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("isFirst",false);
                edit.apply();
                dialog.dismiss();
            }
        });

    }

    @Override
    public void initStatueBar() {
        // White status bar with dark icons; fitsSystemWindows keeps the layout content out from
        // under the bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void loginSuccess() {
        startActivity(HomeActivity.class, true);
    }

    @Override
    public void newUser() {
        // Shows the invite row and makes the next login click go through registration.
        isNewUser = true;
        ll_invate.setVisibility(View.VISIBLE);
    }

    @Override
    public void wxUserInfo(String data) {
        // data is a JSON string. Kind 1 passes it unparsed to register along with the phone, code
        // and invite code, while kind 2 and the default read openid and unionid from it. A
        // JSONException, such as a missing unionid, is only printed, and then no presenter call is
        // made.
        if (kind==1){
            //新用户
            presenter.register(et_phone.getText().toString().trim(), et_psd.getText().toString().trim(), et_invate.getText().toString().trim(),data);
        }else if (kind==2){
            //老用户绑定微信
            try {
                JSONObject jo = new JSONObject(data);
                String unionid = jo.getString("unionid");
                String openId = jo.getString("openid");
                presenter.updateUserInfo(openId,unionid,oldBindWx);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                JSONObject jo = new JSONObject(data);
                String openId = jo.getString("openid");
                String unionId = jo.getString("unionid");
                presenter.wxLogin(openId,unionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void regTiWx() {
        // The API object is held in MyApplication and is created and registered with APP_ID only
        // while it is still null; later calls reuse it.
        if (MyApplication.api == null) {
            MyApplication.api = WXAPIFactory.createWXAPI(this, Constant.APP_ID, true);
            MyApplication.api.registerApp(Constant.APP_ID);
        }
        // Without the WeChat client installed, no request is sent and only a toast is shown.
        if (!MyApplication.api.isWXAppInstalled()) {
            ToastUtils.showText("您的设备未安装微信客户端");
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope requests access to the user's basic profile rather than a
        // silent login.
        req.scope = "snsapi_userinfo";
        MyApplication.api.sendReq(req);
    }

    @Override
    public void oldUserBind(LoginModel data) {
        // An existing account without WeChat is remembered, and authorization starts with kind 2
        // so that wxUserInfo binds it instead of logging in.
        kind = 2;
        oldBindWx = data;
        regTiWx();
    }

    private boolean isPhoneRight() {
        // Valid means exactly 11 characters after trimming, starting with '1': "12345678901"
        // passes, "2345678901" (10 characters) fails. Failures show an error through onErrorCode.
        if (et_phone.getText().toString().trim().length() == 11 && et_phone.getText().toString().trim().charAt(0) == '1') {
            return true;
        } else {
            onErrorCode("号码输入有误,请重新输入");
            return false;
        }
    }

    private boolean isCheckCode() {
        // Only the length is checked here: "12345" fails and "123456" passes.
        if (et_psd.getText().toString().trim().length() != 6) {
            onErrorCode("验证码输入有误,请重新输入");
            return false;
        }
        return true;
    }
    private boolean isInvateRight() {
        // Any non-blank invite passes; only an empty or all-space field fails.
        if (et_invate.getText().toString().trim().length() ==0) {
            onErrorCode("邀请码输入有误,请重新输入");
            return false;
        }
        return true;
    }

    private void requestSendSms() {
        // Ticks every second for 60 seconds. The label uses integer division by 1001, so 59,980 ms
        // remaining shows "59 s" and a remaining 999 ms would show "0 s".
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_getcode.setText(millisUntilFinished / 1001 + " s");
            }

            @Override
            public void onFinish() {
                // Nulling the reference tells onDestroy there is nothing left to cancel; the label
                // text and clickability are restored for a new request.
                mCountDownTimer = null;
                tv_getcode.setText("获取验证码");
                tv_getcode.setClickable(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to tv_getcode after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    public void userAgreeMent(View view) {
        // Opens the same agreement screen as the userAgree view but with type 1; the View argument
        // is not used.
        Intent i=new Intent(LoginActivity.this,AgreeMentActivity.class);
        i.putExtra("type",1);
        startActivity(i);
    }

}
