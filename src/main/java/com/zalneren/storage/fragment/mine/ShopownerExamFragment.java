/*
 * Shows a paged, pull-to-refresh list of shop-owner applications and lets the user approve or
 * refuse pending ones. The presenter loads pages and calls back setExamListData for the first page
 * or a refresh, loadMoreData for later pages, and loadFail when a request fails. The type field
 * must be set through instence before initData runs, because it picks both the query and how each
 * row is bound. Refusals go through one reused dialog, and refuseTarget tells it which row to act
 * on.
 */
package com.zalneren.storage.fragment.mine;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.ShoperExamModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.presenter.ShopOwnerExamPresenter;
import com.zalneren.storage.utils.StringUtil;
import com.zalneren.storage.utils.ToastUtils;

public class ShopownerExamFragment extends BaseFragment<ShopOwnerExamPresenter> implements IMyShopOwnerContract.IShopOwnerExamView {

    /**
     * Passed unchanged to presenter.getShopOwnerList; at bind time 0 shows the agree/refuse
     * buttons and any other value shows the stored reject reason instead.
     */
    private int type;   //待审核、未通过

    private RecyclerView rv;
    private BaseAdapter<ShoperExamModel> adapter;
    private SmartRefreshLayout mRefresh;
    /**
     * Built on the first refusal and reused afterwards; its confirm listener reads refuseTarget
     * rather than a captured row, so each opening acts on the row clicked last.
     */
    private Dialog dialog;
    private View mNothing;
    // 当前拒绝对话框对应的店主
    private ShoperExamModel refuseTarget;

    /**
     * Returns the same instance so creation and setting the type can be chained; the value is kept
     * only in this field.
     */
    public ShopownerExamFragment instence(int type){
        this.type = type;
        return this;
    }

    @Override
    protected ShopOwnerExamPresenter createPresenter() {
        return new ShopOwnerExamPresenter(this);
    }


    @Override
    public void initView(View rootView) {
        rv = rootView.findViewById(R.id.rv_shopownerexam);
        mNothing = rootView.findViewById(R.id.nothing);
        mRefresh = rootView.findViewById(R.id.srl_refresh_shopowner);
        // Both gestures only delegate to the presenter; results come back through setExamListData,
        // loadMoreData or loadFail.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshData();
                // Clears the no-more-data latch set by an earlier last page, so load-more works
                // again after a refresh.
                mRefresh.setNoMoreData(false);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopownerexam;
    }

    @Override
    public void initData() {
        presenter.getShopOwnerList(type);
    }

    @Override
    public void setExamListData(final TotalListModel<ShoperExamModel> listModel,boolean falg) {
        mRefresh.finishRefresh();
        if (falg){
            mRefresh.setNoMoreData(true);
        }
        if (listModel.getList().size() == 0){
            mNothing.setVisibility(View.VISIBLE);
        }else {
            mNothing.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.updateData(listModel.getList());
            return;
        }
        // convert reads type each time a row is bound, so all rows of this fragment use the same
        // branch.
        adapter = new BaseAdapter<ShoperExamModel>(getActivity(), listModel.getList(), R.layout.item_shopownerexam) {
            @Override
            protected void convert(final Context mContext, BaseViewHolder holder, final ShoperExamModel s, final int select_position) {
                if (type==0){
                    holder.setVisible(R.id.rl_refuse_itemshoppwnerexam,View.GONE);
                    holder.setVisible(R.id.ll_exam_itemshoppwnerexam,View.VISIBLE);
                    // Agree sends status 1 with an empty reason; refuse opens the dialog, which
                    // sends status 2 with the typed reason.
                    holder.setOnClickListener(R.id.tv_agree_itemshoppwnerexam, view -> presenter.updateShoperManger(s,1,""));
                    holder.setOnClickListener(R.id.tv_refuse_itemshoppwnerexam, view -> openRefuseDialog(s));
                }else {
                    holder.setVisible(R.id.rl_refuse_itemshoppwnerexam,View.VISIBLE);
                    holder.setVisible(R.id.ll_exam_itemshoppwnerexam,View.GONE);
                    holder.setText(R.id.tv_reason_itemshoppwnerexam,s.getRejectReason());
                }
                // Copies the phone value straight from the model, not the text shown through
                // StringUtil.transformMobile.
                holder.setOnClickListener(R.id.shopowner_exam_copy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        ClipData clipData = ClipData.newPlainText("phone", s.getPhone());//Label用户对数据的描述，clipData真正要复制的数据。
                        cm.setPrimaryClip(clipData);
                        ToastUtils.showText("复制成功");
                    }
                });

                Glide.with(mContext).load(s.getHead()).into((ImageView) holder.getView(R.id.iv_img_shopowner));
                holder.setText(R.id.tv_nickname_myshopwner,s.getNickName());
                holder.setText(R.id.tv_name_myshopwner,"姓名："+s.getName());
                holder.setText(R.id.tv_tel_myshopwner,"联系电话："+ StringUtil.transformMobile(s.getPhone()));
                // A null or zero-length remark shows the "无" placeholder rather than an empty
                // label.
                if (s.getRemark()!=null&&s.getRemark().length()>0){
                    holder.setText(R.id.tv_remark_myshopwner,"备注："+s.getRemark());
                }else {
                    holder.setText(R.id.tv_remark_myshopwner,"备注：无");
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }

    /**
     * Records the target before showing the dialog so the shared confirm listener submits for this
     * row. The dialog view is inflated once and never cleared, so a reason typed earlier is still
     * there the next time it opens.
     */
    private void openRefuseDialog(ShoperExamModel shoperData) {
        refuseTarget = shoperData;
        if (dialog == null) {
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_member_refuse, null);
            final TextView reason = dialogView.findViewById(R.id.member_refuse_reason);
            TextView sure = dialogView.findViewById(R.id.member_refuse_sure);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty reason stops submission with a toast and leaves the dialog open;
                    // whitespace-only text passes, since only isEmpty is checked.
                    if (reason.getText().toString().isEmpty()) {
                        ToastUtils.showText("请先输入拒绝原因");
                        return;
                    }
                    presenter.updateShoperManger(refuseTarget,2,reason.getText().toString());
                    dialog.dismiss();
                }
            });
            dialog = new Dialog(getActivity(), R.style.MyDialog);
            dialog.setContentView(dialogView);
        }

        dialog.show();
    }

    @Override
    public void loadMoreData(TotalListModel<ShoperExamModel> listModel,boolean flag) {
        mRefresh.finishLoadMore();
        if (flag){
            mRefresh.setNoMoreData(true);
        }
        adapter.addAll(listModel.getList());
    }

    @Override
    public void loadFail() {
        mRefresh.finishLoadMore(false);
        mRefresh.finishRefresh(false);
    }
}
