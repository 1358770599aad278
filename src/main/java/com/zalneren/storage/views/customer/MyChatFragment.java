/*
 * Customises the helpdesk chat screen by restyling the title bar, collapsing the emoji and voice
 * buttons, and limiting the extend menu to picture and video items handled by its own listener.
 * Each send override builds a message for toChatUsername. If that message has no sender, it shows
 * a blocking dialog that closes the activity. Otherwise it attaches extra attributes, sends
 * through the ChatClient chat manager and refreshes the list. initView creates the listener before
 * running the base setup.
 */
package com.zalneren.storage.views.customer;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.runtimepermission.PermissionsManager;
import com.hyphenate.helpdesk.easeui.runtimepermission.PermissionsResultAction;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.ui.ImageGridActivity;
import com.hyphenate.helpdesk.easeui.widget.ExtendMenu;
import com.hyphenate.helpdesk.easeui.widget.MessageList;
import com.hyphenate.helpdesk.easeui.widget.ToastHelper;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.zalneren.storage.R;
import com.zalneren.storage.utils.Display;

public class MyChatFragment extends ChatFragment {

    /**
     * These are parallel arrays: entry i of itemStrings goes with entry i of itemdrawables, and
     * registration walks them by the length of itemStrings, so both must stay the same length.
     */
    protected int[] itemStrings = { R.string.attach_picture, R.string.attach_video };
    protected int[] itemdrawables = { R.drawable.hd_chat_image_selector,R.drawable.hd_chat_video_selector, };

    /**
     * Tags the picker started by selectVideoFromLocal so its result can be told apart from other
     * activity results.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 3;
    private MyMenuItemClickListener myMenuItemClickListener;
    private VisitorInfo visitorInfo;

    ImageView iv_face;

    Button buttonSetModeVoice;

    @Override
    protected void initView() {
        // Created before super.initView() so the listener handed to registerExtendMenuItem is not
        // null whenever items get registered.
        myMenuItemClickListener = new MyMenuItemClickListener();
        super.initView();

        visitorInfo = fragmentArgs.getParcelable("extra_visitor_info");
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        titleBar.getRightLayout().setVisibility(View.GONE);
        TextView tvTitle = titleBar.findViewById(R.id.title);
        tvTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
        tvTitle.setGravity(Gravity.CENTER);

        titleBar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));

        //隐藏表情和语音按钮
        iv_face = inputMenu.getPrimaryMenu().findViewById(R.id.iv_face);
        buttonSetModeVoice = inputMenu.getPrimaryMenu().findViewById(R.id.btn_set_mode_voice);

        // A zero width keeps both views in the hierarchy but leaves them no horizontal space in
        // the primary menu.
        iv_face.getLayoutParams().width = 0;
        buttonSetModeVoice.getLayoutParams().width = 0;
    }

    @Override
    protected void registerExtendMenuItem() {

        // Index i is read from all four arrays, so the inherited itemIds and itemResIds need at
        // least as many entries as itemStrings. With two strings, only the picture and video items
        // are registered, both wired to the same listener.
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], itemResIds[i],
                    myMenuItemClickListener);
        }
    }


    /**
     * select video from local
     */
    private void selectVideoFromLocal() {
        Intent intent = new Intent(getActivity(), com.hyphenate.helpdesk.easeui.ui.ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
    }


    /**
     * send text Message
     */
    @Override
    protected void sendTextMessage(String content) {
        // Content longer than 1500 characters gets a toast and nothing is sent, so 1501 characters
        // stops here while 1500 goes through. Null content skips this check.
        if(content!= null && content.length() > 1500){
            ToastHelper.show(getActivity(), R.string.message_content_beyond_limit);
            return;
        }
        Message message = Message.createTxtSendMessage(content, toChatUsername);
        // A missing or empty sender on the new message shows the blocking dialog and drops the
        // message instead of sending it.
        if (message.from() == null || message.from().isEmpty()) {
            showDialog();
        } else {
            attachMessageAttrs(message);
            ChatClient.getInstance().chatManager().sendMessage(message);

            //refresh
            messageList.refreshSelectLast();
        }
    }

    /**
     * send image message
     */
    @Override
    protected void sendImageMessage(Uri imageUri) {
        // Creation can give null here, in which case nothing happens; otherwise the same sender
        // check as for text applies.
        Message message = Message.createImageSendMessage(imageUri, false, toChatUsername);
        if (message != null) {
            if (message.from() == null || message.from().isEmpty()) {
                showDialog();
            } else {
                attachMessageAttrs(message);
                ChatClient.getInstance().chatManager().sendMessage(message);
                // Media sends refresh after MessageList.defaultDelay rather than at once as text
                // does.
                messageList.refreshSelectLastDelay(MessageList.defaultDelay);
            }
        }
    }

    /**
     * send video message
     */
    @Override
    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        Message message = Message.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername);
        if (message.from() == null || message.from().isEmpty()) {
            showDialog();
        } else {
            attachMessageAttrs(message);
            ChatClient.getInstance().chatManager().sendMessage(message);
            //refresh
            messageList.refreshSelectLastDelay(MessageList.defaultDelay);
        }
    }

    /**
     * send video message
     */
    @Override
    protected void sendVideoMessage(Uri videoUri, int videoLength) {
        Message message = Message.createVideoSendMessage(videoUri, getThumbPath(videoUri), videoLength, toChatUsername);
        if (message.from() == null || message.from().isEmpty()) {
            showDialog();
        } else {
            attachMessageAttrs(message);
            ChatClient.getInstance().chatManager().sendMessage(message);
            //refresh
            messageList.refreshSelectLastDelay(MessageList.defaultDelay);
        }
    }


    /**
     * 账号在多设备登录警告提示框(弹框 点击确定直接退出当前聊天界面)
     */
    private void showDialog() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tips, null);
        TextView title = v.findViewById(R.id.title);
        TextView message = v.findViewById(R.id.message);
        TextView no = v.findViewById(R.id.no);
        no.setText("返回上一页");

        // LinkMovementMethod with a spannable buffer makes any link spans clickable, and
        // R.color.transform is used as the pressed-link highlight.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText("当前账号已在其他设备登陆", TextView.BufferType.SPANNABLE);
        message.setHighlightColor(ContextCompat.getColor(getContext(),R.color.transform));

        title.setText("提示");

        final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
        dialog.setContentView(v);
        // The width is 230dp converted to pixels, and the height wraps the content.
        dialog.getWindow().setLayout(Display.dip2px(getContext(), 230f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither outside touches nor the back key close the dialog, so the no button is the only
        // way out, and it also finishes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                dialog.dismiss();
            }
        });

    }


    class MyMenuItemClickListener implements ExtendMenu.EaseChatExtendMenuItemClickListener {

        @Override
        public void onExtendMenuItemClick(int itemId, View view) {
            // Clicks are ignored while the fragment is detached from its activity.
            if(getActivity() == null) {
                return;
            }

            //先交给使用者处理，未处理的再按itemId处理
            if(chatFragmentListener != null && chatFragmentListener.onExtendMenuItemClick(itemId, view)){
                return;
            }
            switch (itemId) {
                case 1:
                    selectPicFromLocal();//本地照片
                    break;

                case 2:
                    // Video selection starts only once the CAMERA permission is granted; on denial
                    // nothing happens.
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(MyChatFragment.this, new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            selectVideoFromLocal();//视频
                        }

                        @Override
                        public void onDenied(String permission) {

                        }
                    });
                    break;

                default:
                    break;
            }

        }
    }

}
