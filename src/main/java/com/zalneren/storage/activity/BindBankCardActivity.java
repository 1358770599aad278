/*
 * Lets the user bind a bank card for withdrawals. When the screen opens, the presenter loads the
 * supported banks; setBankInfo stores them and preselects the first. A bottom dialog lets the user
 * pick another bank. The code button checks the phone number, starts a 60-second countdown that
 * blocks repeat requests, and asks the presenter for an SMS code. The bind button checks the form
 * and sends the card details in a ParamMap to the presenter; on success bandSuccess moves on to
 * WithdrawalBalanceActivity.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.BankDocumentModel;
import com.zalneren.storage.contract.IWithDrowalContract;
import com.zalneren.storage.presenter.BindBankCardPresenter;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BindBankCardActivity extends BaseActivity<BindBankCardPresenter> implements IWithDrowalContract.IBindBankCardView {

    private TextView tv_getCode,tv_bankName;
    private LinearLayout ll_bankname;
    private EditText et_bankNum,et_userName,et_phone,et_code;
    private Button btn_bind;
    /**
     * Non-null only while a countdown runs; the code button treats it as the busy flag.
     */
    private CountDownTimer mCountDownTimer;
    private AlertDialog dialog;
    private BankDocumentModel selectBank;
    /**
     * Shared by setBankInfo and the picker dialog; the dialog's adapter is built over this same
     * list.
     */
    private List<BankDocumentModel> bankData = new ArrayList<>();

    @Override
    protected BindBankCardPresenter createPresenter() {
        return new BindBankCardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    protected void initView() {
        ll_bankname = findViewById(R.id.ll_selectbank_bindbank);
        et_bankNum = findViewById(R.id.et_banknum_bindbank);
        et_userName = findViewById(R.id.et_username_bindbank);
        et_phone = findViewById(R.id.et_phone_bindbank);
        et_code = findViewById(R.id.et_checkcode_bindbank);
        tv_getCode = findViewById(R.id.tv_getcode_bindbank);
        tv_bankName = findViewById(R.id.tv_bankname_bindbank);
        btn_bind = findViewById(R.id.btn_bind_bindbankcard);
        backListener(true);
    }

    @Override
    protected void initListener() {
        btn_bind.setOnClickListener(view -> {
            // The text fields are checked here, and selectBank must already be set by
            // setBankInfo or by picking from the list.
            if (selectBank == null || et_bankNum.getText().toString().trim().length()==0 || et_userName.getText().toString().trim().length() == 0 || et_phone.getText().toString().trim().length() == 0 || et_code.getText().toString().trim().length() == 0){
                ToastUtils.showText("请输入正确的数据后再绑定");
                return;
            }
            ParamMap paramMap = new ParamMap();
            paramMap.add("bankAddr",selectBank.getCode())//银行所属省市代码
                    .add("bankName",selectBank.getName())//银行 拼音大写字母
                    .add("cardNo",et_bankNum.getText().toString().trim())//银行卡号
                    .add("cellPhoneNo",et_phone.getText().toString().trim())//预留手机号
                    .add("idCard","")//身份证号（可不填）
                    .add("memberShopId",MyApplication.getUserDataDto().getMemberShopId())//memberShopId
                    .add("name",et_userName.getText().toString().trim())//银行账户名
                    .add("verificationCode",et_code.getText().toString().trim());//验证码
            presenter.bindBankCard(paramMap);
        });
        tv_getCode.setOnClickListener(view -> {
            // A tap during the countdown is ignored, so only one code request can be pending per
            // 60-second window.
            if (mCountDownTimer != null){
                return;
            }
            // Accepts exactly 11 characters that start with '1', after trimming; other characters
            // are not checked here.
            if (et_phone.getText().toString().trim().length()!=11 || et_phone.getText().toString().trim().charAt(0) != '1'){
                ToastUtils.showText("请输入正确的手机号");
                return;
            }
            // The countdown starts before the request is sent, so the button stays locked even if
            // the request fails.
            requestSendSms();
            //获取验证码
            presenter.getCode(et_phone.getText().toString().trim());
        });
        ll_bankname.setOnClickListener(view -> {
            // The dialog and its adapter are rebuilt on each tap, so they always show the current
            // contents of bankData.
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_cancelorder,null);
            RecyclerView rvData = v.findViewById(R.id.rv_data_dialog);
            BaseAdapter adapter = new BaseAdapter<BankDocumentModel>(this,bankData, R.layout.item_matchtext) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, BankDocumentModel model, int position) {
                    holder.setText(R.id.tv_matchtext_itemtext,model.getName());
                }
            };
            rvData.setLayoutManager(new LinearLayoutManager(this));
            rvData.setAdapter(adapter);
            adapter.setOnItemClickListener((view1, position) -> {
                // Picking a bank replaces the preselected one and closes the dialog through the
                // field set just below.
                selectBank = bankData.get(position);
                tv_bankName.setText(bankData.get(position).getName());
                dialog.dismiss();
            });
            dialog = new AlertDialog.Builder(this).setView(v).create();
            dialog.show();
            Window window = dialog.getWindow();
            // Placing the dialog at the bottom at full width with wrapped height gives a
            // bottom-sheet look.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        });
    }

    @Override
    protected void initData() {
        //获取列表
        presenter.getBankList();
    }

    private void requestSendSms() {
        // Runs 60 seconds with one-second ticks; onFinish clears the field so the button works
        // again.
        mCountDownTimer = new CountDownTimer(1000*60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division by 1001 gives whole seconds, for example 59999 ms shows "59 s".
                tv_getCode.setText(millisUntilFinished/1001 + " s");

            }
            @Override
            public void onFinish() {
                mCountDownTimer = null;
                tv_getCode.setText("获取验证码");

            }
        }.start();
    }

    @Override
    public void setBankInfo(List<BankDocumentModel> data) {
        bankData.clear();
        bankData.addAll(data);
        // The first bank is selected by default so the bind check passes without opening the
        // picker.
        selectBank = bankData.get(0);
        tv_bankName.setText(data.get(0).getName());
    }

    @Override
    public void bandSuccess() {
        startActivity(WithdrawalBalanceActivity.class,true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before destruction stops further ticks from updating the label of a finished
        // activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }


}
