/*
 * Uploads pictures or a video, builds and submits a buyer-show post, and reloads a saved draft for
 * the post-editing view. postFile uploads one file and passes the returned file record to the view
 * through updateImgData. sendPosts later turns the list of such records it receives into numbered
 * picture entries. getBuyerDraft feeds the draft's pictures through the same updateImgData
 * callback, in serial-number order, and then passes the rest of the draft with setDraftData.
 */
package com.zalneren.storage.presenter;

import android.content.Context;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.contract.IChatListControct;
import com.zalneren.storage.network.impl.BuyerShowModelImpl;
import com.zalneren.storage.network.model.SendPostsModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SendPostsPresenter extends BasePresenter<IChatListControct.ISendPostsView> {

    private Context context;
    private IChatListControct.IChatListModel serviceModel;

    public SendPostsPresenter(IChatListControct.ISendPostsView baseView, Context context) {
        super(baseView);
        this.context = context;
        serviceModel = BuyerShowModelImpl.getInstance();
    }

    /**
     * Wraps the file as a multipart part under the form field "file", keeping its own file name. A
     * failed upload shows a toast whether the server answers with another code or the request
     * errors.
     */
    public void postFile(String filePath) {

        File file = new File(filePath);
        RequestBody filesBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), filesBody);

        addDisposable(serviceModel.postPicFile(body), new BaseObserver<BaseBean<PostFileModel>>(getBaseView(), false) {


            @Override
            public void onSuccess(BaseBean<PostFileModel> o) {
                if (o.getCode().equals("100000")) {
                    getBaseView().updateImgData(o.getData());
                } else {
                    ToastUtils.showText("上传失败");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
                ToastUtils.showText("上传失败");
            }
        });
    }


    /**
     * brandCode and commodityTableId must be non-null. They are attached only as a pair, when both
     * are non-empty, and id is attached only when it is non-empty.
     */
    public void sendPosts(List<PostFileModel> picList, String brandCode, String commodityTableId, String postContont, int status, boolean isVedio, String id) {
        SendPostsModel postsModel = new SendPostsModel();

        postsModel.setPostContent(postContont);
        postsModel.setPublishStatus(status);
        postsModel.setRole(1);
        if (!brandCode.isEmpty() && !commodityTableId.isEmpty()) {
            postsModel.setBrandCode(brandCode);
            postsModel.setCommodityTableId(commodityTableId);
        }
        if (id != null && !id.isEmpty()) {
            postsModel.setId(id);
        }
        postsModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        // An empty list sends no picture list at all. For a video, only the first entry is sent,
        // as serial 1 with type 2. Pictures are each sent with type 1 and serials counting from 1,
        // so three pictures get 1, 2 and 3 in list order.
        if (picList.size() != 0) {
            List<SendPostsModel.PicModel> picModelList = new ArrayList<>();
            if (isVedio) {
                SendPostsModel.PicModel pic = new SendPostsModel.PicModel();
                pic.setImage(picList.get(0).getUrl());
                pic.setSerialNumber(1);
                pic.setType(2);
                picModelList.add(pic);
            } else {
                for (int i = 0; i < picList.size(); i++) {
                    SendPostsModel.PicModel pic = new SendPostsModel.PicModel();
                    pic.setImage(picList.get(i).getUrl());
                    pic.setSerialNumber(i + 1);
                    pic.setType(1);
                    picModelList.add(pic);
                }
            }
            postsModel.setPicList(picModelList);
        }

        addDisposable(serviceModel.sendBuyerShow(postsModel), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                // Success closes the editing screen; any other code is only logged, and the user
                // stays on the screen.
                if (o.getCode().equals("100000")) {
                    ToastUtils.showText("保存成功");
                    getBaseView().finishActivity();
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


    public void getBuyerDraft() {

        ParamMap map = new ParamMap();
        map.add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(serviceModel.getBuyDraft(map), new BaseObserver<BaseBean<SendPostsModel>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<SendPostsModel> o) {
                if (o.getCode().equals("100000")) {
                    // Null data means there is no draft, so nothing is shown to the view.
                    if (o.getData()!=null) {
                        // A draft saved without pictures comes back with no picture list.
                        if (o.getData().getPicList() == null) o.getData().setPicList(new ArrayList<>());
                        //对图片集合进行排序
                        o.getData().getPicList().sort(Comparator.comparing(SendPostsModel.PicModel::getSerialNumber));
                        // Each picture is handed to the view as if it had just been uploaded. This
                        // rebuilds the view's list in serial order before setDraftData runs.
                        for (SendPostsModel.PicModel pic : o.getData().getPicList()) {
                            PostFileModel post = new PostFileModel();
                            post.setUrl(pic.getImage());
                            getBaseView().updateImgData(post);
                        }
                        getBaseView().setDraftData(o.getData());
                    }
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
