/*
 * Shows a report form with three parts: a two-column grid of fixed report category labels, a
 * free-text description box with a live character counter, and a submit button. The counter is
 * refreshed after every edit from the text length. The submit handler checks only that the
 * description is non-empty, shows a toast either way, and closes the screen when it is filled.
 */
package com.zalneren.storage.activity.buyershow;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.contract.IEmptyContract;
import com.zalneren.storage.presenter.EmptyPresenter;
import com.zalneren.storage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity<EmptyPresenter> implements IEmptyContract.IEmptyView {
    /**
     * Grid of report categories; each cell binds one label from the type list into the checkbox
     * item layout.
     */
    private RecyclerView report_type;
    private TextView tv;
    private EditText feedback_content;
    private Button btn_apply_refundgoods;
    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter(this);
    }

    @Override
    protected void initView() {
        report_type = findViewById(R.id.report_type);
        // Displays the current description length; the text watcher below keeps it in sync.
        tv = findViewById(R.id.refund_goods_num);
        feedback_content = findViewById(R.id.feedback_content);
        btn_apply_refundgoods = findViewById(R.id.btn_apply_refundgoods);
        List<String> type = new ArrayList<>();
        type.add("色情低俗");
        type.add("时政不实信息");
        type.add("违法、诈骗");
        type.add("广告、假货");
        type.add("冒充他人");
        type.add("谩骂攻击");
        type.add("涉未成年人");
        type.add("其他");
        // convert only sets the label text and ignores the position argument, so this adapter
        // tracks no selection state.
        BaseAdapter<String> adapter = new BaseAdapter<String>(this,type,R.layout.item_checkbox) {
            @Override
            protected void convert(Context context, BaseViewHolder holder, String s, int select_position) {
                holder.setText(R.id.cb_onlyitem,s);
            }
        };
        report_type.setLayoutManager(new GridLayoutManager(this,2));
        report_type.setAdapter(adapter);
        btn_apply_refundgoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty string is rejected; text made only of spaces counts as filled.
                if (feedback_content.getText().toString().length() == 0) {
                    ToastUtils.showText("请先填写描述");
                } else {
                    ToastUtils.showText("举报记录已提交");
                    // Finishing returns the user to the previous screen right after the
                    // confirmation toast.
                    finish();
                }
            }
        });
        feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged sees the final text, so typing "abc" leaves the counter at 3.
                // Concatenating with an empty string turns the int into text, so setText does not
                // treat the number as a resource id.
                tv.setText(s.length()+"");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {

    }
}
