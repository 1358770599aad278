/*
 * Builds a white rounded card in code: a title and a message worded by type, a hairline, and a row
 * with a cancel button and a settings button. The settings button launches this app's details
 * page, falling back to the general settings screen, and then dismisses. Every dismissal, by
 * either button or otherwise, reaches ProgressDialogManger through the dismiss listener. onStart
 * sizes the window to 80 percent of the screen width on each show.
 */
package com.zalneren.storage.views;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.storage.utils.ProgressDialogManger;

/**
 * Shown after a permission was denied with "don't ask again": explains why it is needed and
 * offers to open the app's settings page, the only place it can still be granted.
 * type 0 is the camera permission, type 1 the storage permission (see PermissionsUtil).
 */
public class PermissionsDialog extends Dialog {

    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_STORAGE = 1;

    private final int type;

    public PermissionsDialog(Context context, int theme, int type) {
        super(context, theme);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only TYPE_CAMERA is tested, so TYPE_STORAGE and any other type value get the storage
        // wording.
        String name = type == TYPE_CAMERA ? "相机" : "存储";
        String use = type == TYPE_CAMERA ? "拍照、扫码" : "保存和选择图片";

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        TextView title = new TextView(getContext());
        title.setText("需要" + name + "权限");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        title.setPadding(dp(20), dp(20), dp(20), dp(10));
        root.addView(title);

        TextView message = new TextView(getContext());
        // The message is assembled from the same use and name pair, so the two types differ only
        // in these inserted words.
        message.setText(use + "需要使用" + name + "权限，您已拒绝且不再询问。请在“设置-应用-权限”中开启" + name + "权限。");
        message.setTextColor(Color.parseColor("#666666"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setPadding(dp(20), 0, dp(20), dp(20));
        root.addView(message);

        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The height is 1 raw pixel, not dp, so the line stays a hairline at every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = makeButton("取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dismiss());
        TextView settings = makeButton("去设置", Color.parseColor("#E62D94"));
        settings.setOnClickListener(v -> {
            // The settings page is started before dismiss, so launching happens while the dialog
            // and its context are still showing; the dismiss listener then runs just as it does
            // for cancel.
            openAppSettings();
            dismiss();
        });
        // Both buttons use weight 1 with zero width, so they split the row equally around the 1 px
        // divider.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(48), 1));
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(settings, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);

        setContentView(root);
        // The manager keeps a static reference to the last dialog; drop it once this one closes.
        setOnDismissListener(d -> ProgressDialogManger.dismissPermissionDialog());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // With a 1080 px wide screen, the window becomes 864 px wide, and its height wraps the
            // content.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shared styling for both buttons; the caller attaches the click handler and the weighted
     * layout params.
     */
    private TextView makeButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Opens this app's page in the system settings, where its permissions can be changed.
     */
    private void openAppSettings() {
        Context context = getContext();
        // The package URI built from this app's own package name makes the details action open
        // this app's info page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // This flag lets startActivity work even when the context it is called on is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The density-scaled size is truncated, so at density 3 dp(8) gives 24.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
