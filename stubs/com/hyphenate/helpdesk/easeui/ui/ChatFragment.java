// Stand-in for the Easemob customer-service UI kit's ChatFragment (the SDK is not served). Own
// code written from the app's calls (views/customer/MyChatFragment), not the SDK's source. The
// chat is local: messages go through the in-memory ChatManager of the stand-in ChatClient.
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.runtimepermission.PermissionsManager;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.widget.ChatInputMenu;
import com.hyphenate.helpdesk.easeui.widget.ExtendMenu;
import com.hyphenate.helpdesk.easeui.widget.MessageList;
import com.hyphenate.helpdesk.easeui.widget.TitleBar;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.zalneren.storage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The chat screen with the customer-service account given as IntentBuilder's service IM number:
 * title bar, message list and input menu. Subclasses customise it through the hooks initView,
 * setUpView, registerExtendMenuItem and the send* methods.
 */
public class ChatFragment extends Fragment {

    /** Extend-menu item ids: pick a picture, pick a video. */
    protected static final int ITEM_PICTURE = 1;
    protected static final int ITEM_VIDEO = 2;

    /** Request codes this fragment handles in onActivityResult. */
    protected static final int REQUEST_CODE_LOCAL = 2;
    protected static final int REQUEST_CODE_SELECT_VIDEO = 3;

    protected int[] itemStrings = {R.string.attach_picture};
    protected int[] itemdrawables = {R.drawable.hd_chat_image_selector};
    /** Extend-menu item ids, in the order of itemStrings. */
    protected int[] itemIds = {ITEM_PICTURE, ITEM_VIDEO};
    /** View ids of the extend-menu items, in the order of itemStrings. */
    protected int[] itemResIds = {View.generateViewId(), View.generateViewId()};

    /** The fragment's arguments (the chat Intent's extras), never null after initView. */
    protected Bundle fragmentArgs;
    /** The customer-service account messages go to. */
    protected String toChatUsername;
    protected TitleBar titleBar;
    protected MessageList messageList;
    protected ChatInputMenu inputMenu;
    protected EaseChatFragmentListener chatFragmentListener;

    /**
     * Lets the host handle extend-menu clicks first.
     */
    public interface EaseChatFragmentListener {
        /** Returns true when it handled the click. */
        boolean onExtendMenuItemClick(int itemId, View view);
    }

    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        titleBar = new TitleBar(inflater.getContext());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        messageList = new MessageList(inflater.getContext());
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new ChatInputMenu(inflater.getContext());
        root.addView(inputMenu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setUpView();
    }

    /**
     * Reads the arguments and fills the extend menu (through registerExtendMenuItem).
     */
    protected void initView() {
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = fragmentArgs.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        registerExtendMenuItem();
    }

    /**
     * Sets the title, the back button, the message list and the send action.
     */
    protected void setUpView() {
        String title = fragmentArgs.getString(IntentBuilder.EXTRA_TITLE_NAME);
        titleBar.setTitle(title != null ? title : toChatUsername);
        titleBar.setLeftLayoutClickListener(v -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        messageList.init(toChatUsername);
        messageList.refreshSelectLast();
        inputMenu.setChatInputMenuListener(content -> sendTextMessage(content));
    }

    /**
     * Adds the extend-menu items; by default the picture picker.
     */
    protected void registerExtendMenuItem() {
        ExtendMenu.EaseChatExtendMenuItemClickListener listener = (itemId, view) -> {
            if (chatFragmentListener != null && chatFragmentListener.onExtendMenuItemClick(itemId, view)) {
                return;
            }
            if (itemId == ITEM_PICTURE) {
                selectPicFromLocal();
            }
        };
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], itemResIds[i], listener);
        }
    }

    /**
     * Opens the system picker for a picture; the answer is sent by onActivityResult.
     */
    protected void selectPicFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    protected void sendTextMessage(String content) {
        sendMessage(Message.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendImageMessage(Uri imageUri) {
        sendMessage(Message.createImageSendMessage(imageUri, false, toChatUsername));
    }

    /** videoLength in seconds. */
    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(Message.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    /** videoLength in seconds. */
    protected void sendVideoMessage(Uri videoUri, int videoLength) {
        sendMessage(Message.createVideoSendMessage(videoUri, getThumbPath(videoUri), videoLength, toChatUsername));
    }

    private void sendMessage(Message message) {
        if (message == null) {
            return;
        }
        attachMessageAttrs(message);
        ChatClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    /**
     * Adds the visitor's details from the arguments to the message, for the agent to see.
     */
    protected void attachMessageAttrs(Message message) {
        VisitorInfo visitorInfo = fragmentArgs == null ? null
                : (VisitorInfo) fragmentArgs.getParcelable(IntentBuilder.EXTRA_VISITOR_INFO);
        if (visitorInfo == null) {
            return;
        }
        if (visitorInfo.getNickName() != null) {
            message.setAttribute("visitor_nick_name", visitorInfo.getNickName());
        }
        if (visitorInfo.getName() != null) {
            message.setAttribute("visitor_name", visitorInfo.getName());
        }
        if (visitorInfo.getPhone() != null) {
            message.setAttribute("visitor_phone", visitorInfo.getPhone());
        }
        if (visitorInfo.getEmail() != null) {
            message.setAttribute("visitor_email", visitorInfo.getEmail());
        }
    }

    /**
     * Saves a frame of the video as a JPEG in the cache and returns its path, or null when no frame
     * can be read.
     */
    protected String getThumbPath(Uri videoUri) {
        if (getContext() == null || videoUri == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), videoUri);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            File file = new File(getContext().getCacheDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing to free.
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOCAL) {
            if (data.getData() != null) {
                sendImageMessage(data.getData());
            }
        } else if (requestCode == REQUEST_CODE_SELECT_VIDEO) {
            if (data.getData() != null) {
                int seconds = data.getIntExtra(ImageGridActivity.EXTRA_DURATION, 0) / 1000;
                sendVideoMessage(data.getData(), seconds);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
