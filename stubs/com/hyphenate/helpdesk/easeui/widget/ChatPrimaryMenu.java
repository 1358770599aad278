// Stand-in for the Easemob customer-service UI kit's primary input bar (the SDK is not served).
// Own code written from the app's calls, not the SDK's source. Its voice and emoji buttons carry
// the ids R.id.btn_set_mode_voice and R.id.iv_face, as the kit's resources (merged into the app's
// R) name them.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalneren.storage.R;

/**
 * The input bar: voice button, text field, emoji button, and a "+" button that turns into a send
 * button while there is text. Voice messages are not part of this stand-in, so the voice button
 * stays hidden.
 */
public class ChatPrimaryMenu extends LinearLayout {

    interface Listener {
        void onSendClicked(String content);

        void onMoreClicked();

        void onFaceClicked();
    }

    private final EditText editText;
    private final Button moreButton;
    private final Button sendButton;
    private Listener listener;

    public ChatPrimaryMenu(Context context) {
        this(context, null);
    }

    public ChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(6);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xFFF5F5F5);

        Button voiceButton = new Button(context);
        voiceButton.setId(R.id.btn_set_mode_voice);
        voiceButton.setText("语音");
        voiceButton.setVisibility(GONE);
        addView(voiceButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setMaxLines(4);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ImageView faceButton = new ImageView(context);
        faceButton.setId(R.id.iv_face);
        faceButton.setImageResource(android.R.drawable.btn_star_big_off);
        faceButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        faceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFaceClicked();
                }
            }
        });
        addView(faceButton, new LayoutParams(dp(40), dp(40)));

        moreButton = new Button(context);
        moreButton.setText("+");
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClicked();
                }
            }
        });
        addView(moreButton, new LayoutParams(dp(48), LayoutParams.WRAP_CONTENT));

        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setVisibility(GONE);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (content.trim().isEmpty()) {
                    return;
                }
                editText.setText("");
                if (listener != null) {
                    listener.onSendClicked(content);
                }
            }
        });
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.length() > 0;
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Inserts text at the cursor, replacing any selection. */
    void insertText(CharSequence text) {
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(0, editText.getSelectionEnd());
        editText.getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
