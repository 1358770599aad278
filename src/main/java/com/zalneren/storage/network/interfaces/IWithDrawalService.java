/*
 * Handles balance and withdrawal: listing, binding and deleting bank cards, looking up bank
 * documents by ids or codes, reading a member's balance, sending and checking a verification code,
 * submitting a withdrawal request and paging its history. Most methods send JSON bodies, while
 * userGetLoginCode and checkCode are form encoded and send their values as form fields.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.BankDocumentModel;
import com.zalneren.storage.bean.datacallback.BankCardModel;
import com.zalneren.storage.bean.datacallback.MineMoneyCenterModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.UserMoneyModel;
import com.zalneren.storage.bean.datacallback.WithDrawalReviewModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * checkCode sends code, phoneNo and key as separate form fields, and a null argument leaves that
 * field out of the body. submitApply and getWithDrowalRecord both use WithDrawalReviewModel as the
 * request body and inside the reply. The record query puts paging in the query string, where the
 * int values are always present.
 */
public interface IWithDrawalService {

    // 查询银行卡列表
    @GET("member/api/memberBankCard/query")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<BankCardModel>>> getBankCard(@QueryMap Map<String, String> param);

    // 根据银行id或code查询银行列表
    @Headers({"Content-Type:application/json"})
    @POST("support/bankDocuments/queryByIdsOrCodes")
    Observable<BaseBean<List<BankDocumentModel>>> getBankList(@Body BankDocumentModel params);

    // 绑定银行卡
    @Headers({"Content-Type:application/json"})
    @POST("member/api/memberBankCard/create")
    Observable<BaseBean<String>> bindBankCard(@Body RequestBody params);

    // 删除银行卡
    @Headers({"Content-Type:application/json"})
    @POST("member/api/memberBankCard/deleteBatch")
    Observable<BaseBean<MineMoneyCenterModel>> deleteBankCard(@Body RequestBody params);

    // 查询用户余额
    @GET("member/api/memberAccount/getMemberAccount")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<UserMoneyModel>> getUserMoney(@Query("memberId") String memberId);

    // 获取登录验证码
    @FormUrlEncoded
    @POST("member/verificationCodeService/sendCode")
    Observable<BaseBean<String>> userGetLoginCode(@FieldMap Map<String, String> param);

    // 获取验证码校验状态
    @FormUrlEncoded
    @POST("member/verificationCodeService/checkCode")
    Observable<BaseBean<String>> checkCode(@Field("code") String code, @Field("phoneNo") String phone, @Field("key") String key);

    // 提交提现申请
    @Headers({"Content-Type:application/json"})
    @POST("member/api/memberWithdrawalReview/create")
    Observable<BaseBean<WithDrawalReviewModel>> submitApply(@Body WithDrawalReviewModel params);

    // 获取提现记录
    @Headers({"Content-Type:application/json"})
    @POST("member/memberWithdrawalReview/queryByCreateTime")
    Observable<BaseBean<TotalListModel<WithDrawalReviewModel>>> getWithDrowalRecord(@Body WithDrawalReviewModel params, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

}
