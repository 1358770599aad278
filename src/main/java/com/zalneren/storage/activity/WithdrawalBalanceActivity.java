/*
 * Withdrawal form: the user picks a bank card, enters an amount no larger than the shown cash
 * balance and submits a request through the presenter. initData asks the presenter for the card
 * list and the balance. The replies come back through setBankCardListData and setMoney, which fill
 * cardList, selectCard and the balance text. The submit handler reads those same fields, so it
 * validates against whatever was last loaded. onRestart reruns initData, so cards added on the
 * bind card screen appear when the user comes back.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zalneren.storage.bean.datacallback.BankCardModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.UserMoneyModel;
import com.zalneren.storage.bean.datacallback.WithDrawalReviewModel;
import com.zalneren.storage.contract.IWithDrowalContract;
import com.zalneren.storage.presenter.WithDrowalPresenter;
import com.zalneren.storage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalBalanceActivity extends BaseActivity<WithDrowalPresenter> implements IWithDrowalContract.IWithDrowalView {
    private LinearLayout ll_selectbank;
    private ImageView iv_add;
    private TextView tv_history;
    private EditText et_money;
    private TextView tv_money;
    private TextView tv_allmoney;
    private TextView tv_selectbank;
    private Button btn_allget;
    private AlertDialog dialog;
    /**
     * Cards from the last reply; the selection dialog's adapter reads this list directly.
     */
    List<BankCardModel> cardList=new ArrayList<>();
    /**
     * Card the request will use; reset to the first card on each reload and changed from the
     * dialog.
     */
    private BankCardModel selectCard;
    @Override
    protected WithDrowalPresenter createPresenter() {
        return new WithDrowalPresenter(this);
    }

    @Override
    protected void initView() {
        ll_selectbank = findViewById(R.id.ll_selectbank_withdrowal);
        iv_add = findViewById(R.id.iv_addcard_withdrowal);
        tv_history = findViewById(R.id.iv_history_withdrowal);
        et_money = findViewById(R.id.et_money_withdrowal);
        tv_money = findViewById(R.id.tv_money_withdrowal);
        tv_allmoney=findViewById(R.id.tv_allget_withdrowal);
        tv_selectbank=findViewById(R.id.tv_bankname_withdrowal);
        btn_allget=findViewById(R.id.btn_getmoney_withdrowal);


        backListener(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void initListener() {
        tv_history.setOnClickListener(v -> startActivity(WithdrawalRecordActivity.class,false));
        iv_add.setOnClickListener(v -> startActivity(BindBankCardActivity.class,false));
        tv_allmoney.setOnClickListener(v -> {
            // Copies the displayed balance text into the amount field, so the whole balance is
            // requested.
            et_money.setText(tv_money.getText().toString());
        });
        btn_allget.setOnClickListener(v -> {
            String moneys = et_money.getText().toString().trim();
            // Rejects empty input, a lone decimal point and zero. The first two checks come first,
            // so parseDouble never receives text that is not a number.
            if (moneys.length()==0||moneys.equals(".")||Double.parseDouble(moneys)==0){
                ToastUtils.showText("请输入正确的数额");
                return;
            }
            // Compares against the balance text set by setMoney; for example, 150 against "100.00"
            // shows the insufficient balance toast.
            if (Double.parseDouble(moneys)>Double.parseDouble(tv_money.getText().toString())){
                ToastUtils.showText("可提现金余额不足");
                return;
            }

            // Checked after the amount checks, so an invalid amount is reported before a missing
            // card.
            if (selectCard==null){
                ToastUtils.showText("请选择银行卡");
                return;
            }
            WithDrawalReviewModel withDrawalRequest=new WithDrawalReviewModel();
            withDrawalRequest.setRole(1);
            withDrawalRequest.setUserId(MyApplication.getUserDataDto().getMemberShopId());
            withDrawalRequest.setName(selectCard.getName());
            // The amount is sent as the trimmed text the user typed, not as the parsed number, so
            // "50.5" goes out unchanged.
            withDrawalRequest.setWithdrawalAmount(moneys);
            withDrawalRequest.setBankName(selectCard.getBankName());
            withDrawalRequest.setBankCardNumber(selectCard.getCardNo());
            withDrawalRequest.setPhone(selectCard.getCellPhoneNo());
            presenter.submitApply(WithdrawalBalanceActivity.this,withDrawalRequest);
        });

        ll_selectbank.setOnClickListener(v -> {
            // A fresh dialog and adapter are built on every click, so the list always shows the
            // current cardList.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_cancelorder, null);
            RecyclerView rv = view.findViewById(R.id.rv_data_dialog);
            BaseAdapter adapter = new BaseAdapter<BankCardModel>(WithdrawalBalanceActivity.this, cardList, R.layout.item_matchtext) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, BankCardModel item, int select_position) {
                    holder.setText(R.id.tv_matchtext_itemtext,getBankName(cardList.get(select_position)));
                }
            };
            rv.setLayoutManager(new LinearLayoutManager(WithdrawalBalanceActivity.this));
            rv.setAdapter(adapter);
            // The listener runs only after show below, by which time dialog has been assigned.
            adapter.setOnItemClickListener((view1, i) -> {
                selectCard=cardList.get(i);
                tv_selectbank.setText(getBankName(cardList.get(i)));
                dialog.dismiss();
            });
            dialog = new AlertDialog.Builder(WithdrawalBalanceActivity.this).setView(view).create();
            dialog.show();
            // Window settings are applied after show; they pin the dialog to the bottom of the
            // screen at full width on a white background.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        });
    }

    @Override
    protected void initData() {
        presenter.getBankCardList();
        presenter.getUserMoeny();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_balance;
    }

    @Override
    public void setBankCardListData(TotalListModel<BankCardModel> bankCardModels) {
        cardList.clear();
        cardList.addAll(bankCardModels.getList());
        // An empty list clears both the selection and the card label.
        selectCard=cardList.isEmpty()?null:cardList.get(0);
        tv_selectbank.setText(selectCard==null?"":getBankName(selectCard));
    }

    @Override
    public void setMoney(UserMoneyModel userMoneyModel) {
        tv_money.setText(userMoneyModel.getCashAmount());
    }

    /**
     * Shows the bank name and the last four digits of the card number; for example, a card ending
     * in 5678 becomes "BankName (5678)".
     */
    final String getBankName(BankCardModel bankCard){
        return bankCard.getBankName()+" ("+bankCard.getCardNo().substring(bankCard.getCardNo().length()-4)+")";
    }
}
