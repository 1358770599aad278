/*
 * Shows the user's friends in a vertical list and, when a friend is tapped, asks the presenter to
 * open a share dialog for a post. The post's details arrive as Intent extras, are stored in fields
 * by initData, and are read again at tap time. The friend list is requested through the presenter,
 * and the result comes back through setFriendListData, which refills the adapter. That callback
 * depends on friendAdapter, which is created in initView.
 */
package com.zalneren.storage.activity.buyershow;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.buyershow.FriendModel;
import com.zalneren.storage.contract.IShareToAppContract;
import com.zalneren.storage.presenter.ShareToAppPresenter;

import java.util.ArrayList;
import java.util.List;

public class ShareToAppActivity extends BaseActivity<ShareToAppPresenter> implements IShareToAppContract.IShareToAppView {

    private RecyclerView mRecycle;
    /**
     * Starts with an empty list, so the list shows no rows until setFriendListData supplies
     * friends.
     */
    private BaseAdapter<FriendModel> friendAdapter;
    /**
     * These five post fields come from Intent extras in initData. Each is null when its extra is
     * absent, and each is read only when a row is clicked.
     */
    private String userImg;
    private String postContont;
    private String userName;
    private String img;
    private String postsId;


    @Override
    protected ShareToAppPresenter createPresenter() {
        return new ShareToAppPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_to_app;
    }

    @Override
    protected void initView() {
        mRecycle = findViewById(R.id.share_to_app_recyc);
        friendAdapter = new BaseAdapter<FriendModel>(this, new ArrayList<>(), R.layout.item_share_friend) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, FriendModel friendModel, int select_position) {
                holder.setText(R.id.friend_name, friendModel.getNickName());
                holder.setGlidPicture(R.id.friend_img, mContext, friendModel.getImg());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped row's friend is sent together with the stored post fields, so
                        // every friend receives the same post.
                        presenter.showShareDialog(mContext, friendModel, userImg, postContont, userName, img, postsId);
                    }
                });
            }
        };
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(friendAdapter);
        backListener(true);
    }

    @Override
    protected void initData() {
        userImg = getIntent().getStringExtra("userImg");
        postContont = getIntent().getStringExtra("contont");
        userName = getIntent().getStringExtra("userName");
        img = getIntent().getStringExtra("img");
        postsId = getIntent().getStringExtra("postsId");
        // The result is delivered back through setFriendListData.
        presenter.getFriendList();
    }

    @Override
    public void setFriendListData(List<FriendModel> friendModels) {
        // Replaces the adapter's rows with the new friends. This throws if initView has not yet
        // created friendAdapter.
        friendAdapter.updateData(friendModels);
    }
}
