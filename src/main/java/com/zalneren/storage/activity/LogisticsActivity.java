/*
 * Shows the tracking history of one shipment. initData copies the tracking number, shipper code,
 * order id and receiver phone from the launching Intent into a CourierSearchModel and asks the
 * presenter for traces. setLogisticsData then fills a header and a list from the result, drawing
 * the first row with a distinct marker icon. A copy button puts the tracking number on the
 * clipboard.
 */
package com.zalneren.storage.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.LogisticsModel;
import com.zalneren.storage.contract.ILogisticsContract;
import com.zalneren.storage.network.model.CourierSearchModel;
import com.zalneren.storage.presenter.LogisticsPresenter;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.CircleImageView;

import java.util.List;

public class LogisticsActivity extends BaseActivity<LogisticsPresenter> implements ILogisticsContract.ILogisticsView {

    private TextView tv_code;
    private RecyclerView rv_logistics;
    /**
     * Filled from the "logisticsCode" extra in initData; the copy button does nothing while it is
     * null.
     */
    private String logisticCode;
    private LinearLayout iv_back;
    private View mNothing;
    /**
     * Used only for the header text; the query itself carries a name derived from the phone, and
     * only for shipper code "SF".
     */
    private String customerName;
    private ImageView logistCopy;
    private String logistcsName;

    @Override
    protected LogisticsPresenter createPresenter() {
        return new LogisticsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void initView() {
        tv_code = (TextView) findViewById(R.id.tv_logiscode_logistics);
        rv_logistics = (RecyclerView) findViewById(R.id.rv_logisdata_logistics);
        iv_back = findViewById(R.id.iv_back);
        mNothing = findViewById(R.id.nothing);
        logistCopy = findViewById(R.id.logist_copy);
        iv_back.setOnClickListener(view -> finish());
        logistCopy.setOnClickListener(view -> {
            if (logisticCode!=null){
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // "logistCode" is only the clip's label; the copied text is the bare tracking
                // number.
                ClipData clip = ClipData.newPlainText("logistCode", logisticCode);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showText("复制成功");
            }
        });
    }

    @Override
    protected void initData() {
        logisticCode = getIntent().getStringExtra("logisticsCode");
        String mpfrontOrderMainId = getIntent().getStringExtra("mpfrontOrderMainId");
        String code = getIntent().getStringExtra("shipCode");
        customerName = getIntent().getStringExtra("customerName");
        String last = getIntent().getStringExtra("reciverPhone");
        CourierSearchModel csm = new CourierSearchModel();
        csm.setLogisticCode(logisticCode);
        csm.setShipperCode(code);
        csm.setOrderCode(mpfrontOrderMainId);
        // shipCode must be non-null, since equals is called on it. For "SF" the query carries the
        // last four characters of the receiver phone as the customer name, so "12345678901"
        // becomes "8901"; the phone must then be at least four characters long.
        if (code.equals("SF")) {
            csm.setCustomerName(last.substring(last.length() - 4));
        }
        presenter.getLogisticsData(csm);
    }

    @Override
    public void setLogisticsData(LogisticsModel lm) {
        // The header is the name, five spaces, and the tracking number from the response model.
        tv_code.setText(customerName + "     " + lm.getLogisticCode());
        List<LogisticsModel.TracesDTO> data = lm.getTraces();
        // An empty trace list only shows the empty-state view, and no adapter is set for it.
        if (lm.getTraces().size() == 0) {
            //没有物流信息
            mNothing.setVisibility(View.VISIBLE);
        } else {
            mNothing.setVisibility(View.GONE);
            BaseAdapter<LogisticsModel.TracesDTO> adapter = new BaseAdapter<LogisticsModel.TracesDTO>(this, data, R.layout.item_logistics) {

                @Override
                protected void convert(Context mContext, BaseViewHolder holder, LogisticsModel.TracesDTO tracesDTO, final int select_position) {

                    holder.setText(R.id.tv_acceptstation_itemlogistics, tracesDTO.getAcceptStation());
                    holder.setText(R.id.tv_acceptTime_itemlogistics, tracesDTO.getAcceptTime());
                    CircleImageView circle = (CircleImageView) holder.getView(R.id.logist_circle);
                    // On the first bind of a row view, its layout default drawable is saved as a
                    // tag, wrapped in an array, before anything replaces it. A view first bound at
                    // position 0 therefore still stores the default, and gets it back when reused
                    // for position 3.
                    if (circle.getTag(R.id.logist_circle) == null) {
                        circle.setTag(R.id.logist_circle, new Drawable[]{circle.getDrawable()});
                    }
                    // Position 0 gets the icon_logist marker; every other position gets the saved
                    // default drawable back.
                    if (select_position == 0) {
                        circle.setImageDrawable(ResourcesCompat.getDrawable(LogisticsActivity.this.getResources(), R.drawable.icon_logist, null));
                    } else {
                        circle.setImageDrawable(((Drawable[]) circle.getTag(R.id.logist_circle))[0]);
                    }
                }
            };
            rv_logistics.setLayoutManager(new LinearLayoutManager(this));
            rv_logistics.setAdapter(adapter);
        }

    }

}
