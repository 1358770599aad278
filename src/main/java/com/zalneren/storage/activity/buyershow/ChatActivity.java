/*
 * Shows a one-to-one chat with another party whose id, role and name arrive as intent extras, and
 * lets the user send new messages. ChatPresenter sends its results back through setChatNewsData,
 * which fills the adapter. initData marks the conversation read and then asks for its history.
 * Each row is placed left or right by comparing the message's member shop id with the other
 * party's id. Tapping a message body that carries a buyer show id opens that show's details
 * screen.
 */
package com.zalneren.storage.activity.buyershow;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.buyershow.ChatModel;
import com.zalneren.storage.contract.IChatListControct;
import com.zalneren.storage.presenter.ChatPresenter;
import com.zalneren.storage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity<ChatPresenter> implements IChatListControct.IChatView {
    private RecyclerView mRecycle;
    private BaseAdapter<ChatModel> chatAdapter;
    private EditText chat_fill;
    private TextView chat_send;
    private String otherHead;
    private String otherId;
    private String otherName;
    private int otherRole;
    private int role;

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    protected void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.chat_recycle);
        chat_fill = (EditText) findViewById(R.id.chat_fill);
        chat_send = (TextView) findViewById(R.id.chat_send);
        backListener(true);
        // Rows are bound from ChatModel items; the list starts empty and is filled later by
        // setChatNewsData.
        chatAdapter = new BaseAdapter<ChatModel>(this, new ArrayList<ChatModel>(), R.layout.item_chat_news) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, ChatModel chatModel, int select_position) {
                // Messages whose member shop id equals otherId belong to the other party and are
                // aligned to the start with that party's avatar; all others count as the user's
                // own and are aligned to the end. Both branches set the gravity and both avatars'
                // visibility because recycled holders keep whatever the previous row set.
                if (chatModel.getMemberShopId().equals(otherId)) {
                    holder.setGlidPicture(R.id.chat_other_head, mContext, chatModel.getImg());
                    holder.setText(R.id.chat_other_time, chatModel.getCreateTime());
                    holder.setText(R.id.chat_other_contont, chatModel.getContent());
                    LinearLayout contonet = (LinearLayout) holder.getView(R.id.chat_other_left);
                    contonet.setGravity(Gravity.START);
                    holder.setVisible(R.id.chat_mine_head, View.INVISIBLE);
                    holder.setVisible(R.id.chat_other_head, View.VISIBLE);
                } else {
                    holder.setGlidPicture(R.id.chat_mine_head, mContext, chatModel.getImg());
                    holder.setText(R.id.chat_other_time, chatModel.getCreateTime());
                    holder.setText(R.id.chat_other_contont, chatModel.getContent());

                    LinearLayout contonet = (LinearLayout) holder.getView(R.id.chat_other_left);
                    contonet.setGravity(Gravity.END);
                    holder.setVisible(R.id.chat_other_head, View.INVISIBLE);
                    holder.setVisible(R.id.chat_mine_head, View.VISIBLE);

                }
                TextView content=(TextView) holder.getView(R.id.chat_other_contont);
                holder.setOnClickListener(R.id.chat_other_contont, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String message=content.getText().toString();
                    // Shared buyer shows carry their id after "&particulars="
                    if (message.contains("&particulars=")){
                        // The substring starts at the marker itself, so splitting on '=' puts the
                        // id in the second element: for "look&particulars=42" the substring is
                        // "&particulars=42", the split gives ["&particulars", "42"], and "42" is
                        // passed on as buyerShowId.
                        String pdkId=message.substring(message.indexOf("&particulars="));
                        if (!pdkId.isEmpty()){
                            String[] xx=pdkId.split("=");
                            // A message that ends right at the marker splits into a single
                            // element, so no screen is opened.
                            if (xx.length > 1) {
                                Intent intent = new Intent(ChatActivity.this, BuyerShowDetailsActivity.class);
                                intent.putExtra("buyerShowId",xx[1]);
                                startActivity(intent);
                            }
                        }
                    }

                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(linearLayoutManager);
        mRecycle.setAdapter(chatAdapter);
        chat_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero length is rejected; text made only of spaces is still sent.
                if (chat_fill.getText().length() == 0) {
                    ToastUtils.showText("不可发送空信息");
                } else {
                    presenter.sendToFriend(otherId,otherRole, chat_fill.getText().toString());
                    // The field is cleared right after the text is handed to the presenter,
                    // without waiting for the send result.
                    chat_fill.setText("");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {
        otherHead = getIntent().getStringExtra("otherHead");
        otherId = getIntent().getStringExtra("otherId");
        // otherRole falls back to 1 when the extra is absent; it goes with otherId into every
        // presenter call.
        otherRole = getIntent().getIntExtra("otherRole",1);
        otherName = getIntent().getStringExtra("otherName");
        // Marks the conversation read before fetching its history.
        presenter.updateChatIsRead(otherId,otherRole);
        setTitle(otherName);
        presenter.getChatRecore(otherRole, otherId);
    }

    @Override
    public void setChatNewsData(List<ChatModel> chatNewsData, boolean isLastPage) {
        // Replaces the whole list instead of appending to it, then scrolls to the last message so
        // the newest one is visible.
        chatAdapter.updateData(chatNewsData);
        mRecycle.scrollToPosition(chatNewsData.size() - 1);
    }
}
