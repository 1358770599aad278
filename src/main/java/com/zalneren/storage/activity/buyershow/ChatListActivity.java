/*
 * Shows the user's conversation list, built by ChatListAdapter from data that ChatListPresenter
 * delivers through setChatListData.
 */
package com.zalneren.storage.activity.buyershow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.adapter.ChatListAdapter;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.bean.datacallback.buyershow.ChatListItemModel;
import com.zalneren.storage.contract.IChatListControct;
import com.zalneren.storage.presenter.ChatListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends BaseActivity<ChatListPresenter> implements IChatListControct.IChatListView {
    private RecyclerView mRecycle;
    private ChatListAdapter friendAdapter;

    @Override
    protected ChatListPresenter createPresenter() {
        return new ChatListPresenter(this);
    }

    @Override
    protected void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.share_to_app_recyc);
        backListener(true);
        friendAdapter = new ChatListAdapter(this, new ArrayList<ChatListItemModel>());
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(friendAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_list;
    }

    /**
     * Nothing is loaded here; loading happens in onResume.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void setChatListData(List<ChatListItemModel> chatListData, boolean isLastPage) {
        // Replaces the adapter's items with the latest list on each delivery; isLastPage plays no
        // part in it.
        friendAdapter.updateData(chatListData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list whenever the user comes back to this
        // screen, so changes made elsewhere show up.
        presenter.getChatList();
    }
}
