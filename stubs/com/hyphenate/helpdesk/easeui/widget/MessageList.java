// Stand-in for the Easemob customer-service UI kit's MessageList (the SDK is not served). Own code
// written from the app's calls, not the SDK's source.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation, oldest at the top. The user's own messages sit on the right.
 * Text shows as a bubble, pictures and videos as a thumbnail that opens them in a viewer app.
 */
public class MessageList extends ListView {

    /** Milliseconds to wait before refreshing after sending a picture or video. */
    public static final int defaultDelay = 300;

    private String toChatUsername;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        setBackgroundColor(0xFFEFEFEF);
        setAdapter(adapter);
    }

    /**
     * Shows the conversation with the given user.
     */
    public void init(String toChatUsername) {
        this.toChatUsername = toChatUsername;
        refresh();
    }

    /** Reloads the messages. */
    public void refresh() {
        messages.clear();
        messages.addAll(ChatClient.getInstance().chatManager().getMessages(toChatUsername));
        adapter.notifyDataSetChanged();
    }

    /** Reloads the messages and scrolls to the newest. */
    public void refreshSelectLast() {
        refresh();
        if (!messages.isEmpty()) {
            setSelection(messages.size() - 1);
        }
    }

    /** Same as refreshSelectLast, after the given delay in milliseconds. */
    public void refreshSelectLastDelay(long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshSelectLast();
            }
        }, delay);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void open(Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // Nothing on the device can show it.
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Message message = getItem(position);
            Context context = parent.getContext();
            boolean mine = message.from() != null
                    && message.from().equals(ChatClient.getInstance().currentUserName());

            LinearLayout row = new LinearLayout(context);
            row.setGravity(mine ? Gravity.END : Gravity.START);
            int padding = dp(8);
            row.setPadding(padding, padding, padding, padding);

            View content;
            switch (message.getType()) {
                case IMAGE: {
                    ImageView image = new ImageView(context);
                    image.setAdjustViewBounds(true);
                    image.setMaxWidth(dp(160));
                    image.setMaxHeight(dp(160));
                    Glide.with(context).load(message.getLocalUri()).into(image);
                    image.setOnClickListener(v -> open(message.getLocalUri(), "image/*"));
                    content = image;
                    break;
                }
                case VIDEO: {
                    FrameLayout frame = new FrameLayout(context);
                    ImageView thumb = new ImageView(context);
                    thumb.setBackgroundColor(Color.BLACK);
                    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (message.getThumbPath() != null) {
                        Glide.with(context).load(new File(message.getThumbPath())).into(thumb);
                    }
                    frame.addView(thumb, new FrameLayout.LayoutParams(dp(160), dp(120)));
                    TextView length = new TextView(context);
                    length.setTextColor(Color.WHITE);
                    length.setText("\u25B6 " + message.getVideoLength() + "\"");
                    frame.addView(length, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    frame.setOnClickListener(v -> open(message.getLocalUri(), "video/*"));
                    content = frame;
                    break;
                }
                default: {
                    TextView text = new TextView(context);
                    text.setText(message.getText());
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    text.setTextColor(Color.BLACK);
                    text.setTextIsSelectable(true);
                    int inner = dp(10);
                    text.setPadding(inner, inner, inner, inner);
                    text.setBackgroundColor(mine ? 0xFFA0E75A : Color.WHITE);
                    text.setMaxWidth(parent.getWidth() > 0 ? parent.getWidth() * 3 / 4 : dp(260));
                    content = text;
                    break;
                }
            }
            row.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
