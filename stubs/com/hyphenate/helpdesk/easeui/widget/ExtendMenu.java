// Stand-in for the Easemob customer-service UI kit's ExtendMenu (the SDK is not served). Own code
// written from the app's calls, not the SDK's source.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The panel under the input bar with one icon-and-label button per registered item, four to a row.
 */
public class ExtendMenu extends GridLayout {

    public interface EaseChatExtendMenuItemClickListener {
        void onExtendMenuItemClick(int itemId, View view);
    }

    public ExtendMenu(Context context) {
        this(context, null);
    }

    public ExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Adds a button showing nameRes under drawableRes, with the view id resId; a click reports
     * itemId to the listener.
     */
    public void registerMenuItem(int nameRes, int drawableRes, final int itemId, int resId,
                                 final EaseChatExtendMenuItemClickListener listener) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setId(resId);
        int padding = dp(8);
        item.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(context);
        icon.setImageResource(drawableRes);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.addView(icon, new LinearLayout.LayoutParams(dp(56), dp(56)));

        TextView name = new TextView(context);
        name.setText(nameRes);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setGravity(Gravity.CENTER);
        item.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExtendMenuItemClick(itemId, v);
                }
            }
        });
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(UNDEFINED),
                GridLayout.spec(UNDEFINED, 1f));
        params.width = 0;
        addView(item, params);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
