/*
 * Chat conversation list. Each row shows the other party's avatar, nickname, last message and
 * time, with a red dot on the avatar while getIsStatus is true. Tapping a row opens ChatActivity
 * and passes the other party's avatar, id, role and name. updateData replaces the rows in place.
 * The holder is an inner class because it builds its red dot from the adapter's context.
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.activity.buyershow.ChatActivity;
import com.zalneren.storage.bean.datacallback.buyershow.ChatListItemModel;
import com.zalneren.storage.utils.ImageLoader;
import com.zalneren.storage.views.CircleImageView;
import com.zalneren.storage.views.RedDotIcon;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatListViewHolder> {

    private List<ChatListItemModel> data;
    private Context mContext;

    /**
     * The list is kept by reference. updateData clears and refills this same object, so the
     * caller's list changes along with it.
     */
    public ChatListAdapter(Context mContext, List<ChatListItemModel> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public ChatListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatListViewHolder holder, int position) {
        ChatListItemModel chat = data.get(position);
        ImageLoader.load(mContext, chat.getImg(), holder.headImg);

            // A null field is shown as an empty string, which also clears any text left over from
            // the row's previous use.
            holder.friendName.setText(chat.getNickName() != null ? chat.getNickName() : "");
            holder.friendContent.setText(chat.getPersonalCommunicationComment() != null ? chat.getPersonalCommunicationComment() : "");
            holder.friendDate.setText(chat.getCreateTime() != null ? chat.getCreateTime() : "");

        // Visibility is set in both branches because holders are recycled. Otherwise a dot from an
        // earlier conversation could stay visible.
        if (chat.getIsStatus()) {
            holder.redDotIcon.setVisibility(View.VISIBLE);
        } else {
            holder.redDotIcon.setVisibility(View.GONE);
        }

        // The listener captures this bind's chat, so rebinding the holder replaces it with the
        // current conversation.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,ChatActivity.class);
                intent.putExtra("otherHead",chat.getImg());
                intent.putExtra("otherId",chat.getMemberShopId());
                // The role and member shop id let ChatActivity tell which party is on the other
                // end.
                intent.putExtra("otherRole",chat.getRoleId());
                intent.putExtra("otherName",chat.getNickName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Non-static so that its constructor can use the adapter's mContext.
     */
    class ChatListViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView headImg;
        private TextView friendName, friendContent, friendDate;
        private RedDotIcon redDotIcon;

        public ChatListViewHolder(@NonNull View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.friend_img);
            friendName = itemView.findViewById(R.id.friend_name);
            friendContent = itemView.findViewById(R.id.friend_contont);
            friendDate = itemView.findViewById(R.id.friend_date);

            // One dot is created per holder and attached to headImg. It is 10 by 10, shown at the
            // top right, and has text size 0 because it carries no text.
            redDotIcon = new RedDotIcon(mContext);   //创建RedDotIcon对象
            redDotIcon.setBadgeLayoutParams(10, 10)  //重设红点的LayoutParams
                    .setTextSize(0)                  //没有文本则将该值设置为0
                    .setBadgeGravity(Gravity.RIGHT | Gravity.TOP)   //重设显示在指示的View的gravity
                    .setBackgroundShape(GradientDrawable.OVAL)   //红点圆形背景
                    .setBadgeBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.color_E62D94,null))     //重设红点的背景色
                .setBindView(headImg);   //设置要绑定的view
            // Starts hidden. onBindViewHolder shows it only for conversations where getIsStatus is
            // true.
            redDotIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Copies into the existing list rather than replacing it. notifyDataSetChanged then rebinds
     * every row.
     */
    public void updateData(List<ChatListItemModel> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}
