/*
 * Backs five contract model interfaces with one lazily created object. Its methods cover
 * buyer-show lists and details, likes, comments, follows, reports, drafts, image files, friends
 * and private chat messages. Every method calls create() on the single cached Retrofit, so each
 * request gets a new service proxy; the argument is then forwarded unchanged and the Observable
 * returned. Most calls go to IBuyerShowService. Goods detail, repost code and brand goods use
 * IBrandDetailsService, cart adds use IShopCartService, image upload and delete use
 * IMyOrderService, and brand classification uses IHomeService. No state besides the Retrofit
 * reference is kept, so the calls need no particular order.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.BrandClassifyItemModel;
import com.zalneren.storage.bean.datacallback.BrandClassifyModel;
import com.zalneren.storage.bean.datacallback.GoodsDetailsModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyShowModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowCommentModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowDetailsModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowUserInfoModel;
import com.zalneren.storage.bean.datacallback.buyershow.ChatListItemModel;
import com.zalneren.storage.bean.datacallback.buyershow.ChatModel;
import com.zalneren.storage.bean.datacallback.buyershow.FriendModel;
import com.zalneren.storage.bean.datacallback.buyershow.MineCommentModel;
import com.zalneren.storage.bean.datacallback.buyershow.MineNumModel;
import com.zalneren.storage.contract.IBuyerShowContract;
import com.zalneren.storage.contract.IBuyerShowDetailsContract;
import com.zalneren.storage.contract.IChatListControct;
import com.zalneren.storage.contract.IMyPostContract;
import com.zalneren.storage.contract.IShareToAppContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IBrandDetailsService;
import com.zalneren.storage.network.interfaces.IBuyerShowService;
import com.zalneren.storage.network.interfaces.IHomeService;
import com.zalneren.storage.network.interfaces.IMyOrderService;
import com.zalneren.storage.network.interfaces.IShopCartService;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.GetBrandGoodsDataModel;
import com.zalneren.storage.network.model.SendPostsModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class BuyerShowModelImpl implements IBuyerShowContract.IBuyerShowModel,
        IBuyerShowDetailsContract.IBuyerShowDetailsModel,
        IMyPostContract.IMyPostModel, IShareToAppContract.IShareToAppModel, IChatListControct.IChatListModel {

    /**
     * Private, so getInstance() is the only way to obtain the object.
     */
    private BuyerShowModelImpl() {
    }

    /**
     * Holder class that the JVM initializes on the first getInstance() call, creating exactly one
     * instance even if several threads call at once.
     */
    private static class Inner {
        private static final BuyerShowModelImpl instance = new BuyerShowModelImpl();
    }

    public static BuyerShowModelImpl getInstance() {
        return Inner.instance;
    }

    /**
     * The only field, and every method below reads it. It is set by the field initializer during
     * construction, before any method can run.
     */
    private Retrofit retrofit = HttpHelper.getInstance().retrofitRequest();

    @Override
    public Observable<BaseBean<TotalListModel<BuyShowModel>>> getBuyerShowData(Map<String, String> param) {
        // Map entries are forwarded as they are. No paging or default keys are added here, so the
        // caller must supply every key the request needs.
        return retrofit.create(IBuyerShowService.class).getBuyerShowData(param);
    }

    /**
     * 点赞
     *
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<String>> createBuyersShowOperating(RequestBody body) {
        // A new IBuyerShowService proxy is created for this call only. The RequestBody must
        // already be fully built by the caller.
        return retrofit.create(IBuyerShowService.class).createBuyersShowOperating(body);
    }

    /**
     * 删除评论
     *
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<String>> deleteMyComment(RequestBody body) {
        return retrofit.create(IBuyerShowService.class).deleteMyComment(body);
    }

    /**
     * 举报用户
     *
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<String>> reportUser(RequestBody body) {
        return retrofit.create(IBuyerShowService.class).reportUser(body);
    }

    /**
     * 删除我的买家秀
     *
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<String>> deleteMyBuyerShow(RequestBody body) {
        return retrofit.create(IBuyerShowService.class).deleteMyBuyerShow(body);
    }

    /**
     * 关注/取消关注
     *
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<String>> createBuyersShowAttention(RequestBody body) {
        return retrofit.create(IBuyerShowService.class).createBuyersShowAttention(body);
    }

    /**
     * 获取我的帖子和评论数量
     *
     * @return
     */
    @Override
    public Observable<BaseBean<MineNumModel>> getPostsAndCommentsNum(Map<String, String> body) {
        // Unlike most calls here, this takes a plain map rather than a RequestBody, and the map is
        // forwarded without changes.
        return retrofit.create(IBuyerShowService.class).getPostsAndCommentsNum(body);
    }

    @Override
    public Observable<BaseBean<String>> getHaveUnReadNotify(RequestBody body) {
        // The answer comes back as a plain String in BaseBean, so any reading of the unread state
        // is left to the caller.
        return retrofit.create(IBuyerShowService.class).getHaveUnReadNotify(body);
    }

    @Override
    public Observable<BaseBean<String>> createComment(RequestBody body) {
        return retrofit.create(IBuyerShowService.class).createComment(body);
    }

    @Override
    public Observable<BaseBean<GoodsDetailsModel>> getGoodsDetail(ParamMap body) {
        // Same service method as GoodsDetailsModelImpl.getGoodsDetail, reached here through a
        // proxy created per call.
        return retrofit.create(IBrandDetailsService.class).getGoodsDetail(body);
    }

    @Override
    public Observable<BaseBean<String>> addGoodsToCart(AddShopCartModel model) {
        // Same cart call as BrandDetailsModelImpl.addGoodsToCart, which uses a cached proxy
        // instead of creating one.
        return retrofit.create(IShopCartService.class).addGoodsToCart(model);
    }

    @Override
    public Observable<BaseBean<String>> getRepostCode() {
        // Takes no argument, so this layer puts nothing into the request.
        return retrofit.create(IBrandDetailsService.class).getRepostCode();
    }

    @Override
    public Observable<BaseBean<BuyerShowDetailsModel>> getBuyersShowInfo(Map<String, String> param) {
        // Returns a single BuyerShowDetailsModel, while the comment, user-post and friend calls
        // below return paged TotalListModel results.
        return retrofit.create(IBuyerShowService.class).getBuyersShowInfo(param);
    }

    @Override
    public Observable<BaseBean<TotalListModel<BuyerShowCommentModel>>> getComment(Map<String, String> param) {
        return retrofit.create(IBuyerShowService.class).getComment(param);
    }

    @Override
    public Observable<BaseBean<BuyerShowUserInfoModel>> getBuyerShowUserInfo(Map<String, String> param) {
        return retrofit.create(IBuyerShowService.class).getBuyerShowUserInfo(param);
    }

    @Override
    public Observable<BaseBean<TotalListModel<BuyShowModel>>> getBuyerShowUsersPost(Map<String, String> param) {
        return retrofit.create(IBuyerShowService.class).getBuyerShowUsersPost(param);
    }

    @Override
    public Observable<BaseBean<TotalListModel<MineCommentModel>>> getMineComment(Map<String, String> param) {
        return retrofit.create(IBuyerShowService.class).getMineComment(param);
    }

    @Override
    public Observable<BaseBean<TotalListModel<FriendModel>>> getFriendList(Map<String, String> param) {
        return retrofit.create(IBuyerShowService.class).getFriendList(param);
    }

    /**
     * 分享给朋友
     *
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<String>> sendToFriend(RequestBody body) {
        return retrofit.create(IBuyerShowService.class).sendToFriend(body);
    }

    /**
     * 上传图片
     *
     * @param file
     * @return
     */
    @Override
    public Observable<BaseBean<PostFileModel>> postPicFile(MultipartBody.Part file) {
        // The multipart part is passed through exactly as the caller built it. Upload and delete
        // both go to IMyOrderService, not to the buyer-show service.
        return retrofit.create(IMyOrderService.class).postPicFile(file);
    }

    @Override
    public Observable<BaseBean<String>> deletePicFile(RequestBody fileName) {
        // The file name is sent as a RequestBody, so the caller must wrap the name before calling.
        return retrofit.create(IMyOrderService.class).deletePicFile(fileName);
    }

    /**
     * 发送帖子-买家秀
     *
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<String>> sendBuyerShow(SendPostsModel body) {
        // Sending and draft loading share SendPostsModel: this method sends one and getBuyDraft
        // returns one. A draft's result can therefore be filled in and passed back here.
        return retrofit.create(IBuyerShowService.class).sendBuyerShow(body);
    }

    /**
     * 获取草稿箱
     *
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<SendPostsModel>> getBuyDraft(Map<String, String> body) {
        return retrofit.create(IBuyerShowService.class).getBuyDraft(body);
    }

    @Override
    public Observable<BaseBean<BrandClassifyModel.DataDTO>> getBrandClassifyData(Map<String, String> param) {
        // Brand classification comes from IHomeService. This call returns the classify data and
        // the next one returns classify items; each forwards its map unchanged.
        return retrofit.create(IHomeService.class).getBrandClassifyData(param);
    }

    @Override
    public Observable<BaseBean<BrandClassifyItemModel.DataDTO>> getBrandClassifyItem(Map<String, String> param) {
        return retrofit.create(IHomeService.class).getBrandClassifyItem(param);
    }

    @Override
    public Observable<BaseBean<GoodsListByBrandModel.DataDTO>> getBrandDetailsGoodsData(GetBrandGoodsDataModel param) {
        // Same request as BrandDetailsModelImpl.getBrandDetailsGoodsData, with
        // GetBrandGoodsDataModel forwarded as given.
        return retrofit.create(IBrandDetailsService.class).getBrandDetailsGoodsData(param);
    }

    @Override
    public Observable<BaseBean<TotalListModel<ChatListItemModel>>> getPrivateMessageList(Map<String, String> param) {
        // The chat list and chat record both return TotalListModel pages, and any paging values
        // travel inside the map.
        return retrofit.create(IBuyerShowService.class).getPrivateMessageList(param);
    }

    @Override
    public Observable<BaseBean<TotalListModel<ChatModel>>> getChatRecord(Map<String, String> param) {
        return retrofit.create(IBuyerShowService.class).getChatRecord(param);
    }

    @Override
    public Observable<BaseBean<String>> updateChatIsRead(RequestBody body) {
        // The only write among the chat calls. The body is forwarded unchanged and no local list
        // is updated here.
        return retrofit.create(IBuyerShowService.class).updateChatIsRead(body);
    }
}
