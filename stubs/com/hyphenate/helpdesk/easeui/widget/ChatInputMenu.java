// Stand-in for the Easemob customer-service UI kit's chat input menu (the SDK is not served). Own
// code written from the app's calls, not the SDK's source.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom of the chat screen: the primary input bar, and under it either a row of emoji or the
 * extend menu of extra actions (picture, video...), each opened by its button.
 */
public class ChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    private static final String[] EMOJI = {
            "\uD83D\uDE0A", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE09", "\uD83D\uDE22", "\uD83D\uDE21",
            "\uD83D\uDE2E", "\uD83D\uDC4D", "\uD83D\uDC4C", "\uD83D\uDE4F", "\u2764\uFE0F", "\uD83C\uDF39"
    };

    private final ChatPrimaryMenu primaryMenu;
    private final HorizontalScrollView emojiRow;
    private final ExtendMenu extendMenu;
    private ChatInputMenuListener listener;

    public ChatInputMenu(Context context) {
        this(context, null);
    }

    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        primaryMenu = new ChatPrimaryMenu(context);
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emojiRow = new HorizontalScrollView(context);
        LinearLayout emojis = new LinearLayout(context);
        emojis.setOrientation(HORIZONTAL);
        for (final String emoji : EMOJI) {
            TextView view = new TextView(context);
            view.setText(emoji);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            view.setGravity(Gravity.CENTER);
            int padding = dp(8);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    primaryMenu.insertText(emoji);
                }
            });
            emojis.addView(view);
        }
        emojiRow.addView(emojis);
        emojiRow.setVisibility(GONE);
        addView(emojiRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        extendMenu = new ExtendMenu(context);
        extendMenu.setVisibility(GONE);
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        primaryMenu.setListener(new ChatPrimaryMenu.Listener() {
            @Override
            public void onSendClicked(String content) {
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }

            @Override
            public void onMoreClicked() {
                emojiRow.setVisibility(GONE);
                extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }

            @Override
            public void onFaceClicked() {
                extendMenu.setVisibility(GONE);
                emojiRow.setVisibility(emojiRow.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public ChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    /**
     * Adds an action to the extend menu; see ExtendMenu.registerMenuItem.
     */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, int resId,
                                       ExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(nameRes, drawableRes, itemId, resId, listener);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /** Closes the emoji row and the extend menu. */
    public void hideExtendMenuContainer() {
        emojiRow.setVisibility(GONE);
        extendMenu.setVisibility(GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
