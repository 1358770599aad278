/*
 * Shows a popup with a two-column grid of brand check boxes where at most one brand can be chosen,
 * and reports the chosen brand id when the confirm button is pressed. The constructor inflates the
 * layout, binds each SearchBrandModel to a row through an anonymous BaseAdapter, and wires the
 * confirm and reset buttons. The row binder, the row click handlers and the reset button share
 * three fields. selectBrandId holds the chosen id, with 0 meaning none. selectView holds the check
 * box currently shown as checked, and isFirst lets the passed-in id be adopted only once. The
 * confirm handler calls the listener stored by setOnClickListener, so that setter belongs before
 * the popup is shown.
 */
package com.zalneren.storage.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.SearchBrandModel;

import java.util.List;

public class ScreenPopupWindow extends PopupWindow {
    private View mMenuView;
    private Button mSure;
    private Button mReset;

    /**
     * Chosen brand id, where 0 stands for no selection. Because of that, a brand whose id is 0
     * never shows as checked.
     */
    private int selectBrandId = 0;
    /**
     * Stays true until the first bind of the row matching selectedBrandId. After that the
     * passed-in id is not re-adopted, so a reset stays in effect when rows are bound again.
     */
    private boolean isFirst = true;
    /**
     * The check box currently checked, kept so that a click on another row can uncheck it
     * directly. It is null when nothing is selected or when that box was rebound to another brand.
     */
    private View selectView;

    public ScreenPopupWindow(final Context context, final List<SearchBrandModel> brandData, final int selectedBrandId)
    {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.layout_screen_popup, null);
        RecyclerView recyclerView = (RecyclerView) mMenuView.findViewById(R.id.screen_flow);
        mSure = (Button) mMenuView.findViewById(R.id.item_sure);
        mReset = (Button) mMenuView.findViewById(R.id.item_reset);

        BaseAdapter<SearchBrandModel> adapter = new BaseAdapter<SearchBrandModel>(context, brandData, R.layout.item_screen_brand) {
            @Override
            protected void convert(final Context mContext, BaseViewHolder holder, final SearchBrandModel brandDTO, final int select_position) {
                final CheckBox view = (CheckBox) holder.getView(R.id.cb_onlyitem);

                //第一次进入判断选中品牌跟进入该页面的品牌是否一致
                if(isFirst && selectedBrandId == brandDTO.getId()) {
                    selectBrandId = selectedBrandId;
                    view.setChecked(true);
                    selectView = view;
                    isFirst = false;
                }

                // Rows are recycled, so the checked state and selectView follow the stored id.
                boolean checked = selectBrandId != 0 && selectBrandId == brandDTO.getId();
                view.setChecked(checked);
                if(checked) {
                    selectView = view;
                } else if(selectView == view) {
                    selectView = null;
                }

                holder.setText(R.id.cb_onlyitem, brandDTO.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // CheckBox has already flipped its own state before this runs, so only the
                        // bookkeeping and the previously checked box need updating here.
                        if(selectView == null) {
                            //记录当前选中状态
                            selectView = v;
                            //记录当前选中品牌id
                            selectBrandId = brandData.get(select_position).getId();
                        } else if(selectView == v) {
                            //取消选中
                            selectView = null;
                            // Tapping the checked box again unchecks it, so the selection falls
                            // back to none.
                            selectBrandId = 0;
                        } else {
                            ((CheckBox)selectView).setChecked(false);
                            //记录当前选中状态
                            selectView = v;
                            //记录当前选中品牌id
                            selectBrandId = brandData.get(select_position).getId();
                        }
                    }
                });

            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current id, which is 0 when nothing is chosen, and then closes the
                // popup.
                listener.onCliskListener(selectBrandId);
                dismiss();
            }
        });

        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the remembered box needs unchecking. Other visible rows already show
                // unchecked because the binder derives their state from selectBrandId.
                if(selectView != null) {
                    ((CheckBox)selectView).setChecked(false);
                }
                selectView = null;
                selectBrandId = 0;
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.ipopwindow_anim_style);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_corners5dp, null));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private ScreenPopupWindow.OnClickListener listener;

    public interface OnClickListener {
        /**
         * Receives the confirmed brand id, or 0 when no brand is selected.
         */
        void onCliskListener(int brandId);
    }

    public void setOnClickListener(OnClickListener l) {
        this.listener = l;
    }
}
