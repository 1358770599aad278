/*
 * Declares one shared model for chat and buyer-show posting, plus four screens that consume it.
 * The model pages private-message lists and chat records, marks chats read and sends messages. It
 * also loads category, brand and goods data for picking goods, saves a post, uploads and deletes
 * pictures, and loads a draft. Each screen takes only its own slice: chat messages, the chat list,
 * goods selection or the posting form.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.BrandClassifyItemModel;
import com.zalneren.storage.bean.datacallback.BrandClassifyModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.ChatListItemModel;
import com.zalneren.storage.bean.datacallback.buyershow.ChatModel;
import com.zalneren.storage.network.model.GetBrandGoodsDataModel;
import com.zalneren.storage.network.model.SendPostsModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface IChatListControct {
    public interface IChatListModel {
        Observable<BaseBean<TotalListModel<ChatListItemModel>>> getPrivateMessageList(Map<String,String> map);
        Observable<BaseBean<TotalListModel<ChatModel>>> getChatRecord(Map<String,String> chatModel);
        Observable<BaseBean<String>> updateChatIsRead(RequestBody chatModel);
        Observable<BaseBean<String>> sendToFriend(RequestBody chatModel);

        Observable<BaseBean<BrandClassifyModel.DataDTO>> getBrandClassifyData(Map<String,String> chatModel);
        Observable<BaseBean<BrandClassifyItemModel.DataDTO>> getBrandClassifyItem(Map<String,String> chatModel);
        Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getBrandDetailsGoodsData(GetBrandGoodsDataModel getBrandGoodsDataModel);
        Observable<BaseBean<String>> sendBuyerShow(SendPostsModel sendPostsModel);
        /**
         * Uploads one picture as a multipart part; the returned PostFileModel is the type
         * ISendPostsView.updateImgData expects, so the upload result can be handed straight to the
         * view.
         */
        Observable<BaseBean<PostFileModel>> postPicFile(MultipartBody.Part multipartBody);
        Observable<BaseBean<String>> deletePicFile(RequestBody sendPostsModel);
        /**
         * The loaded draft comes back as the same SendPostsModel that sendBuyerShow takes, which
         * matches setDraftData on the posting view.
         */
        Observable<BaseBean<SendPostsModel>> getBuyDraft(Map<String,String> chatModel);

    }

    public interface IChatView extends  BaseView{
        void setChatNewsData(List<ChatModel> dataList,boolean move);
    }
    public interface IChatListView extends BaseView {
        void setChatListData(List<ChatListItemModel> dataList,boolean move);

    }

    public interface IBuyerShowSelectGoodsView extends  BaseView{
        /**
         * The three list setters take the nested ListDTO types, not the DataDTO objects the model
         * emits, so results must be unpacked first.
         */
        void setTypeData(List<BrandClassifyModel.DataDTO.ListDTO> dataList);
        void setBrandData(List<BrandClassifyItemModel.DataDTO.ListDTO> dataList);
        void setGoodsData(List<GoodsListByBrandModel.DataDTO.ListDTO> dataList, boolean hasMore);
        void setMoreData(List<GoodsListByBrandModel.DataDTO.ListDTO> dataList,boolean hasMore);
        void loadFail();

    }

    public interface ISendPostsView extends BaseView{
        void setDraftData(SendPostsModel data);
        void finishActivity();
        void updateImgData(PostFileModel file);
    }
}
