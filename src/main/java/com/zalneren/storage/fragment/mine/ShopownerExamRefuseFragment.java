/*
 * A plain Fragment that inflates the shop-owner exam layout and binds the row layout in its
 * refused style. onViewCreated calls initView before initData, because initData needs the
 * RecyclerView found by initView. The adapter is built over a new empty local list that nothing
 * fills, so no rows are rendered.
 */
package com.zalneren.storage.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopownerExamRefuseFragment extends Fragment {
    private RecyclerView rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_shopownerexam, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData dereferences rv, which is assigned only in initView.
        initView(view);
        initData();
    }


    public void initView(View rootView) {
        rv = rootView.findViewById(R.id.rv_shopownerexam);
    }

    public void initData() {
        // Local and empty, and not kept in a field, so nothing can add rows to it later.
        List<String> jsonBeans = new ArrayList<>();
        BaseAdapter<String> adapter = new BaseAdapter<String>(getActivity(), jsonBeans, R.layout.item_shopownerexam) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, String s, int select_position) {
                // Each row would hide the review buttons, show the refusal area and put the string
                // into the name field.
                holder.setVisible(R.id.ll_exam_itemshoppwnerexam,View.GONE);
                holder.setVisible(R.id.rl_refuse_itemshoppwnerexam,View.VISIBLE);
                holder.setText(R.id.tv_name_myshopwner,s);

            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }
}
