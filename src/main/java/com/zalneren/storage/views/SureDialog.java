/*
 * Builds a confirm dialog with a title, a message and yes and no buttons, using chained calls that
 * return the dialog itself. init inflates the layout, fills the texts and wires the buttons. The
 * no button only dismisses, while the yes button calls the stored OnSureClickListener and then
 * dismisses, so setOnSureClickListener has to run before yes is tapped.
 */
package com.zalneren.storage.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalneren.storage.R;

public class SureDialog extends Dialog {
    public SureDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Sets a fresh content view on each call, so calling it again rebuilds the layout with the new
     * texts.
     */
    public SureDialog init(String title, String content, String btnyes, String btnno){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_getcamera, null);
        setContentView(view);
        TextView tv_title = view.findViewById(R.id.title);
        TextView tv_message = view.findViewById(R.id.message);
        TextView tv_yes = view.findViewById(R.id.yes);
        TextView tv_no = view.findViewById(R.id.no);
        tv_title.setText(title);
        tv_message.setText(content);
        tv_yes.setText(btnyes);
        tv_no.setText(btnno);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while the
                // callback executes.
                listener.onSureClickListener();
                dismiss();
            }
        });
        return this;
    }

    private OnSureClickListener listener;
    public SureDialog setOnSureClickListener(OnSureClickListener listener){
        this.listener = listener;
        return this;
    }

    public interface OnSureClickListener{
        void onSureClickListener();
    }
}
