/*
 * Shows one after-sale refund: initData reads the refund number, id, time, order code and kind
 * from the intent and asks the presenter for details, and the presenter answers through
 * setRefundDetail, which fills the text views and the goods, picture and progress lists. The
 * logistics button's own text decides its action, so a click either opens the logistics form or
 * asks the presenter to revoke the refund. The form, the courier picker and the fillInLogiste
 * callback share selectCompany, nowCompany and logistNum. A successful save fetches the details
 * again.
 */
package com.zalneren.storage.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.LogistCompanyModel;
import com.zalneren.storage.bean.datacallback.RefundDetailModel;
import com.zalneren.storage.contract.IAllRefundContract;
import com.zalneren.storage.presenter.RefundDetailPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.ToastUtils;

import java.util.List;

public class RefundDetailActivity extends BaseActivity<RefundDetailPresenter> implements IAllRefundContract.IRefundDetailView {
    private TextView tv_statusStr;
    private TextView tv_price;
    private TextView tv_reason;
    private TextView tv_name;
    private TextView tv_tel;
    private TextView tv_address;
    private Button btn_logisNum;
    private RelativeLayout rl_logisNum;
    private TextView tv_returnDescript;
    private TextView tv_stage;
    private TextView tv_orderCode;
    private TextView tv_refundTime;
    private TextView tv_refundCode;
    private ImageView copyOrderCode;
    private RecyclerView rv_goods;

    private BaseAdapter<String> picAdapter;
    private RecyclerView rv_pics;

    private String refundNum;
    /**
     * Refund kind from the intent; 0, the default when the extra is missing, stops loading, 1
     * selects the money images in the progress row, and any other value selects the goods images.
     */
    private int kind;

    private LinearLayout ll_des_pic;

    private String refundId;

    /**
     * The logistics form; replaced on every fillInLogiste() call and dismissed after a save and
     * again in the save callback.
     */
    private AlertDialog dialog;
    /**
     * Courier sent with a save; taken from nowCompany when the form opens, or from a pick in the
     * courier list.
     */
    private LogistCompanyModel selectCompany;
    /**
     * Courier already stored on the refund, built in setRefundDetail only when the detail has a
     * non-empty code; together with logistNum it prefills the form.
     */
    private LogistCompanyModel nowCompany;
    private String logistNum;

    private Dialog companySelectorDialog;
    private String refundTime;
    private String orderCode;
    private BaseAdapter<RefundDetailModel.GoodsEntityListDTO> goodsAdapter;
    private BaseAdapter<RefundDetailModel.LogListDTO> processAdapter;
    private RecyclerView rvdemo;
    private GridLayoutManager glm;

    @Override
    protected RefundDetailPresenter createPresenter() {
        return new RefundDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void initView() {
        tv_statusStr = findViewById(R.id.tv_statusstr_refunddetail);
        tv_price = findViewById(R.id.tv_refundprice_refunddetail);
        tv_reason = findViewById(R.id.tv_reason_refunddetail);
        tv_name = findViewById(R.id.tv_name_refunddetail);
        tv_tel = findViewById(R.id.tv_tel_refunddetail);
        tv_address = findViewById(R.id.tv_address_refunddetail);
        rv_goods = findViewById(R.id.rv_goods_refunddetail);
        btn_logisNum = findViewById(R.id.btn_logistnum_refunddetail);
        rl_logisNum = findViewById(R.id.rl_logistnum_refunddetail);
        rvdemo = findViewById(R.id.rvdemo);
        tv_returnDescript = findViewById(R.id.tv_returnDescript_refunddetail);
        rv_pics = findViewById(R.id.return_detail_pics);
        ll_des_pic = findViewById(R.id.refund_detail_des_pic);
        tv_stage = findViewById(R.id.refund_detail_stage);
        tv_orderCode = findViewById(R.id.tv_ordercode_refunddetails);
        tv_refundTime = findViewById(R.id.tv_refundtime_refunddetails);
        tv_refundCode = findViewById(R.id.tv_refundcode_refunddetails);
        copyOrderCode = findViewById(R.id.iv_copyordercode_refunddetails);
    }

    @Override
    protected void initListener() {
        backListener(true);
        // The button's text is its mode: the fill-in or modify label opens the form, and any other
        // text, such as the revoke label set by statusSetting, revokes the refund by refundId. A
        // label changed here must also be changed where it is set.
        btn_logisNum.setOnClickListener(view -> {
            if (btn_logisNum.getText().toString().equals("填写物流单号") ||
                    btn_logisNum.getText().toString().equals("修改物流单号")) {
                fillInLogiste();
            } else {
                presenter.revokeRefundOrder(refundId);
            }
        });
        copyOrderCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the order code view shows, which setRefundDetail fills from the
                // intent's orderCode.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
//                将需要复制的文本内容传入
                ClipData mClipData = ClipData.newPlainText("orderCode", tv_orderCode.getText().toString());
//                将ClipData内容放到系统剪贴板
                cmb.setPrimaryClip(mClipData);
                ToastUtils.showText("复制成功");
            }
        });
    }

    @Override
    protected void initData() {
        refundNum = getIntent().getStringExtra("refundNum");
        refundId = getIntent().getStringExtra("refundId");
        refundTime = getIntent().getStringExtra("refundTime");
        orderCode = getIntent().getStringExtra("orderCode");
        kind = getIntent().getIntExtra("refundKind", 0);
        // A missing kind shows an error toast and no request is made, so the screen stays empty.
        if (kind == 0) {
            ToastUtils.showText("获取数据错误");
            return;
        }

        // Only kind 2 shows the description and picture block; for other kinds it keeps its layout
        // visibility.
        if (kind == 2) ll_des_pic.setVisibility(View.VISIBLE);
        presenter.getRefundDetail(refundNum, kind);
    }

    /**
     * Builds the form afresh from a new view each call. When a courier is already stored, the
     * courier and the number are prefilled and selectCompany is set to it, so saving without
     * opening the picker still sends a courier.
     */
    private void fillInLogiste() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_filllogist, null);
        Button button = v.findViewById(R.id.btn_save_addaddress);
        TextView et_company = v.findViewById(R.id.et_company_filllogist);
        EditText et_num = v.findViewById(R.id.et_num_filllogist);
        if (nowCompany != null) {
            selectCompany = nowCompany;
            et_company.setText(nowCompany.getName());
            et_num.setText(logistNum);
        }
        et_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the text view along so the presenter's openCompanysDialog callback can
                // write the picked name into it.
                presenter.getLogistCompanys(et_company);
            }
        });
        button.setOnClickListener(view -> {
            // Rejects the save while the courier view still shows its placeholder or the number is
            // empty; the number is trimmed only when it is sent.
            if (et_company.getText().equals("请选择快递公司") ||
                    et_num.getText().length() == 0) {
                ToastUtils.showText("请输入信息后提交");
            } else {
                presenter.fillInLogist(selectCompany, et_num.getText().toString().trim(), refundId);
                dialog.dismiss();
            }
        });
        // The dialog is built again on each call so that it shows the newly inflated view.
        if (dialog != null)
            dialog.dismiss();
        dialog = new AlertDialog.Builder(this).setView(v).create();
        dialog.show();
        ControlUtil.setDialog(dialog);
    }

    @Override
    public void fillInLogiste(boolean respose) {
        // On success the detail is fetched again, so setRefundDetail reruns and the button label,
        // stored courier and lists follow the saved data; the form is closed whatever the result.
        if (respose) {
            presenter.getRefundDetail(refundNum, kind);
            ToastUtils.showText("填写成功");
        }
        dialog.dismiss();
    }

    @Override
    public void openCompanysDialog(List<LogistCompanyModel> companys, TextView et_company) {
        // One Dialog is kept and reused, but its content view, list and adapter are rebuilt from
        // the given companies each time.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_cancelorder, null);
        RecyclerView rvData = v.findViewById(R.id.rv_data_dialog);
        BaseAdapter<LogistCompanyModel> adapter = new BaseAdapter<LogistCompanyModel>(
                this, companys, R.layout.item_matchtext
        ) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, LogistCompanyModel logistCompanyModel, int select_position) {
                holder.setText(R.id.tv_matchtext_itemtext, logistCompanyModel.getName());
            }
        };
        if (companySelectorDialog == null) {
            companySelectorDialog = new Dialog(this);
        }
        companySelectorDialog.setContentView(v);
        companySelectorDialog.show();
        ControlUtil.setDialog(companySelectorDialog);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvData.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Records the pick in selectCompany, which the form's save sends, and shows its
                // name in the form's courier view.
                selectCompany = companys.get(position);
                et_company.setText(companys.get(position).getName());
                companySelectorDialog.dismiss();
            }
        });
    }

    @Override
    public void setRefundDetail(RefundDetailModel refunddata, List<String> imgs) {
        // statusSetting runs first so the order-type check below can still override the label;
        // e.g. orderType 2 with status 3 ends on the modify label, while a non-1 kind with status
        // 1 keeps the revoke label and, for orderType 2, also shows the logistics row.
        statusSetting(refunddata.getStatus());
        // nowCompany is set only when a code is present, so a refund without a courier leaves the
        // earlier value, null on first load, and the form then opens empty.
        if (refunddata.getCode() != null && !refunddata.getCode().isEmpty()) {
            nowCompany = new LogistCompanyModel();
            nowCompany.setCode(refunddata.getCode());
            nowCompany.setName(refunddata.getLogisticsName());
            logistNum = refunddata.getLogisticsNum();
        }
        // The stage text is the presenter's mapping of the status of the last log entry, read
        // before setprocess passes the list to delLogistData.
        tv_stage.setText(presenter.refundStage(refunddata.getLogList()
                .get(refunddata.getLogList().size() - 1).getStatus()));
        // A null status string shows the fixed withdrawn label instead.
        if (refunddata.getStatusStr() == null) {
            tv_statusStr.setText("已撤回");
        } else {
            tv_statusStr.setText(refunddata.getStatusStr());
        }
        tv_refundCode.setText("售后订单：" + refunddata.getNumNo());
        tv_refundTime.setText("售后时间：" + refundTime);
        tv_orderCode.setText(orderCode);
        tv_price.setText("￥" + refunddata.getMoney());
        tv_reason.setText(refunddata.getReason());
        tv_name.setText(refunddata.getSendBackName());
        tv_tel.setText(refunddata.getSendBackPhone());
        tv_address.setText(refunddata.getSendBackAddress());
        tv_returnDescript.setText(refunddata.getReturnDescription());
        // Only orderType 2 shows the logistics row, and only for statuses 1 to 3.
        if (refunddata.getOrderType() == 2) {
            if (refunddata.getStatus() == 1 ||
                    refunddata.getStatus() == 2 ||
                    refunddata.getStatus() == 3) {
                rl_logisNum.setVisibility(View.VISIBLE);
            }
            if (refunddata.getStatus() == 3) btn_logisNum.setText("修改物流单号");
        }
        setRefundPics(imgs);
        setRefundGoods(refunddata.getGoodsEntityList());
        setprocess(refunddata.getLogList());
    }

    /**
     * The list first goes through presenter.delLogistData with the kind, then each entry becomes
     * one step in a single row.
     */
    private void setprocess(List<RefundDetailModel.LogListDTO> logList) {
        presenter.delLogistData(logList, kind);
        processAdapter = new BaseAdapter<RefundDetailModel.LogListDTO>(this, logList, R.layout.item_process_refund_detail) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, RefundDetailModel.LogListDTO s, int select_position) {
                // The first step hides its left connector and the last step its right one, so the
                // line runs only between steps.
                if (select_position == 0) {
                    holder.setVisible(R.id.v_left_process, View.INVISIBLE);
                } else if (select_position == logList.size() - 1) {
                    holder.setVisible(R.id.tv_right_process, View.INVISIBLE);
                }

                if (kind == 1) {
                    // The presenter picks the icon from the step status and whether the step has a
                    // time; steps without a time get grey reason text.
                    holder.setImageResource(R.id.iv_img_process,
                            presenter.refundMoneyImage(s.getStatus(), s.getCreateTime() != null));
                    if (s.getCreateTime() == null) {
                        holder.setTextColor(R.id.tv_reason_process,
                                ResourcesCompat.getColor(getResources(), R.color.color_999999, null));
                    } else {
                        // The time is split at spaces into two parts shown on two lines, e.g. "D
                        // T" shows D above T; a time with no space has no second part.
                        String[] split = s.getCreateTime().split(" ");
                        holder.setText(R.id.tv_time_process, split[0] + "\n" + split[1]);
                    }
                } else {
                    holder.setImageResource(R.id.iv_img_process,
                            presenter.refundGoodsImage(s.getStatus(), s.getCreateTime() != null));
                    if (s.getCreateTime() == null) {
                        holder.setTextColor(R.id.tv_reason_process,
                                ResourcesCompat.getColor(getResources(), R.color.color_999999, null));
                    } else {
                        String[] split = s.getCreateTime().split(" ");
                        holder.setText(R.id.tv_time_process, split[0] + "\n" + split[1]);
                    }
                }
                holder.setText(R.id.tv_reason_process, s.getStatusStr());

            }
        };
        // The span count equals the number of steps, so each step takes an equal column in one
        // row, e.g. four steps each get a quarter of the width; GridLayoutManager rejects a count
        // below 1.
        glm = new GridLayoutManager(this, logList.size());
        rvdemo.setLayoutManager(glm);
        rvdemo.setAdapter(processAdapter);
    }

    private void refundMoneySetting() {

    }

    /**
     * The adapter and layout manager are made once; later fetches only swap the data.
     */
    private void setRefundGoods(List<RefundDetailModel.GoodsEntityListDTO> goods) {
        if (goodsAdapter == null) {
            goodsAdapter = new BaseAdapter<RefundDetailModel.GoodsEntityListDTO>(
                    this, goods, R.layout.item_refundgoods
            ) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, RefundDetailModel.GoodsEntityListDTO goodsEntityListDTO, int select_position) {
                    holder.setGlidPicture(R.id.riv_img_refundgoods, RefundDetailActivity.this,
                            goodsEntityListDTO.getGoodsPicture());
                    holder.setText(R.id.tv_goodsname_refundgoods, goodsEntityListDTO.getSaleName());
                    // stripTrailingZeros then toPlainString drops zero decimals without scientific
                    // notation: 12.50 shows ￥12.5 and 100.00 shows ￥100 rather than ￥1E+2.
                    holder.setText(R.id.tv_saleprice_refundgoods, "￥" + goodsEntityListDTO.getMoney().stripTrailingZeros().toPlainString());
                    holder.setText(R.id.tv_marketprice_refundgoods, "￥" + goodsEntityListDTO.getMarketprice().stripTrailingZeros().toPlainString());
                    ControlUtil.setDeleteText((TextView) holder.getView(R.id.tv_marketprice_refundgoods));
                    holder.setText(R.id.tv_quality_refundgoods, goodsEntityListDTO.getSpeName());
                    holder.setText(R.id.tv_goodsnum_refundgoods, "x" + goodsEntityListDTO.getCount());
                }
            };
            rv_goods.setLayoutManager(new LinearLayoutManager(this));
            rv_goods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.updateData(goods);
        }
    }

    private void setRefundPics(List<String> images) {
        // An empty list returns early, so pictures from an earlier fetch stay on screen.
        if (images.size() == 0) return;
        if (picAdapter == null) {
            picAdapter = new BaseAdapter<String>(this, images, R.layout.item_return_detail_img) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, String s, int select_position) {
                    Glide.with(RefundDetailActivity.this).load(s).into((ImageView) holder.getView(R.id.item_return_detail_imgs));
                }
            };
            LinearLayoutManager lManager = new LinearLayoutManager(this);
            // Horizontal, so the pictures scroll side by side.
            lManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_pics.setLayoutManager(lManager);
            rv_pics.setAdapter(picAdapter);
        } else {
            picAdapter.updateData(images);
        }
    }

    private void statusSetting(int status) {
        // For any kind other than 1, status 1 switches the button to the revoke label, so its
        // click revokes the refund.
        if (kind != 1 && status == 1) btn_logisNum.setText("撤销");
    }
}
