/*
 * Lets the user share a post with a friend. It loads the friend list, shows a confirmation dialog
 * that previews the post, and sends the share as a message once the user confirms. The confirm
 * button starts a chain: getRepostCode fetches a code from the server, and only on success calls
 * sendToFriend, which embeds that code in a link string together with the user's ids and the post
 * id. Failures along the chain are only logged, except that an error while fetching the code also
 * shows a toast.
 */
package com.zalneren.storage.presenter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.luck.picture.lib.tools.ScreenUtils;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.FriendModel;
import com.zalneren.storage.contract.IShareToAppContract;
import com.zalneren.storage.network.impl.BuyerShowModelImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.ImageLoader;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.CircleImageView;
import com.zalneren.storage.views.RadiuImageView;

public class ShareToAppPresenter extends BasePresenter<IShareToAppContract.IShareToAppView> {

    private IShareToAppContract.IShareToAppModel serviceModel;

    public ShareToAppPresenter(IShareToAppContract.IShareToAppView baseView) {
        super(baseView);
        serviceModel = BuyerShowModelImpl.getInstance();
    }

    /**
     * Asks for page 1 with a size of 1000 in one request; the view receives only that page's list.
     */
    public void getFriendList() {
        ParamMap map = new ParamMap();
        map.add("pageNum", "1")
                .add("pageSize", "1000")
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(serviceModel.getFriendList(map), new BaseObserver<BaseBean<TotalListModel<FriendModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<FriendModel>> o) {
                if (o.getCode().equals("100000")) {
                    getBaseView().setFriendListData(o.getData().getList());
                } else {
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * Fills the dialog with the friend's avatar and name and with the post's image, text, author
     * name and author avatar. Nothing is sent until the yes button is pressed.
     */
    public void showShareDialog(Context context, FriendModel friendModel, String userImg, String postContont, String userName, String img, String postsId) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_send_friend, null);
        CircleImageView head = dialogView.findViewById(R.id.send_friend_head);
        TextView friendNmae = dialogView.findViewById(R.id.send_friend_name);
        RadiuImageView sendImg = dialogView.findViewById(R.id.send_friend_img);
        TextView sendContont = dialogView.findViewById(R.id.send_friend_contont);
        TextView postsUserNmae = dialogView.findViewById(R.id.send_friend_shared_userName);
        CircleImageView postsUserImg = dialogView.findViewById(R.id.send_friend_shared_userhead);
        TextView no = dialogView.findViewById(R.id.no);
        TextView yes = dialogView.findViewById(R.id.yes);

        ImageLoader.load(context, friendModel.getImg(), head);
        friendNmae.setText(friendModel.getNickName());
        ImageLoader.load(context, img, sendImg);
        sendContont.setText(postContont);
        ImageLoader.load(context, userImg, postsUserImg);
        postsUserNmae.setText(userName);

        Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(dialogView);
        dialog.show();
        // The background and size are applied to the window after show(). The width is
        // integer-divided before the multiply: a 1080 px screen gives 1080/6*4 = 720 px.
        dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(),R.drawable.shape_corners7_5dp_solid_ffffff,null));
     //按屏幕宽度调整dialog的宽度
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context)/6*4, ViewGroup.LayoutParams.WRAP_CONTENT);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog closes at once; the repost-code request and the share continue afterwards and
        // report only by toast or log.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRepostCode(friendModel, postsId);
                dialog.dismiss();
            }
        });
    }

    /**
     * A fresh repost code is fetched before each share. Any response code other than "100000" ends
     * the chain with only a log entry.
     */
    public void getRepostCode(FriendModel friendModel, String postsId) {
        addDisposable(serviceModel.getRepostCode(), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    sendToFriend(friendModel, o.getData(), postsId);
                }else {
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(msg);
            }
        });
    }

    /**
     * The message text is a link string whose query carries the repost code, the user's shop id,
     * the getFromMemberShopId value and the post id as particulars. The receiver id and replied
     * role come from the friend.
     */
    public void sendToFriend(FriendModel friendModel, String respostCode,String postsId) {
        ParamMap map = new ParamMap();
        map.add("personalCommunicationComment","https://h5.example?repostCode="+respostCode+
                "&memberShopId="+MyApplication.getUserDataDto().getMemberShopId()+
                "&fromMemberShopId="+MyApplication.getUserDataDto().getFromMemberShopId()+"&particulars="+postsId)
                .add("receiverId",friendModel.getMemberShopId())
                .add("repliedUserRole",friendModel.getRoleId())
                .add("role",String.valueOf(1))
                .add("userId",MyApplication.getUserDataDto().getMemberShopId());
        // This observer gets true as its second argument, unlike the other requests in this file.
        // Success shows a toast; any other code is only logged.
        addDisposable(serviceModel.sendToFriend(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                        ToastUtils.showText("分享成功");
                }else {
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

}
