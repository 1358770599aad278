/*
 * Shows a full-width popup with take-photo, pick-photo and cancel buttons, and passes the choice
 * as a type code to the OnEventListener given at construction. Cancel and both choices dismiss the
 * popup. A touch listener on the root also dismisses it when a tap is released above the
 * pop_layout view.
 */
package com.zalneren.storage.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalneren.storage.R;

public class TakeOrPickPopup extends PopupWindow {
    private View mMenuview;
    private Button takePhotoBtn, pickPhotoBtn, cancelBtn;
    private TakeOrPickPopup.OnEventListener listener;

    public TakeOrPickPopup(Context context, TakeOrPickPopup.OnEventListener l) {
        super(context);
        listener = l;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root and no attachToRoot argument, inflate attaches the layout to the
        // new LinearLayout and returns that LinearLayout. mMenuview is therefore the wrapper, and
        // the buttons are found inside it.
        mMenuview = inflater.inflate(R.layout.popup_cameraorphoto, new LinearLayout(context));
        takePhotoBtn = mMenuview.findViewById(R.id.btn_takephoto);
        pickPhotoBtn = mMenuview.findViewById(R.id.btn_pickphoto);
        cancelBtn = mMenuview.findViewById(R.id.btn_cancelbtn);
        cancelBtn.setOnClickListener(v -> {
            dismiss();
        });

        pickPhotoBtn.setOnClickListener(v->{
            // Type 2 asks the listener to pick an existing photo.
            listener.onEventListener(2);
            dismiss();
        });

        takePhotoBtn.setOnClickListener(v->{
            // Type 1 asks the listener to take a new photo.
            listener.onEventListener(1);
            dismiss();
        });
        //设置弹出窗体的View
        this.setContentView(mMenuview);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_topcorners_5dp));
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is pop_layout's offset from the top of its parent. Example: if it is 300
                // px, a release at y 120 dismisses the popup while a release at y 400 does not.
                int height = mMenuview.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes the initial ACTION_DOWN, which is what makes the later
                // ACTION_UP arrive at this listener.
                return true;
            }
        });
    }

    public interface OnEventListener {
        void onEventListener(int type);
    }
}
