package com.zalneren.storage.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.network.impl.BrandDetailsModelImpl;
import com.zalneren.storage.network.model.CreateForwardModel;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.utils.WeChatShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that forwards one goods item to a WeChat friend as a mini-program card. The flow
 * is the single-goods form of SelectForwardActivity's: a repost code is fetched, the forward is
 * registered with that code and the goods id, then the brand logo is loaded and sent as the card
 * image, with the repost code as the page's scene value.
 * The goods needs its id, sale name, brand id, brand activity id and brand logo.
 */
public class GoodsForwardDialog extends Dialog {

    private static final String TAG = "GOODSFORWARD==========>";

    private final Context context;
    private final GoodsListByBrandModel.DataDTO.ListDTO goods;
    private final CompositeDisposable disposable = new CompositeDisposable();
    private TextView btn_forward;

    public GoodsForwardDialog(Context context, GoodsListByBrandModel.DataDTO.ListDTO goods) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.goods = goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        float r = dp(5);
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("转发商品");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        LinearLayout goodsRow = new LinearLayout(context);
        goodsRow.setOrientation(LinearLayout.HORIZONTAL);
        goodsRow.setGravity(Gravity.CENTER_VERTICAL);
        goodsRow.setPadding(0, dp(16), 0, dp(16));
        RadiuImageView logo = new RadiuImageView(context);
        goodsRow.addView(logo, new LinearLayout.LayoutParams(dp(60), dp(60)));
        if (goods.getBrand() != null && !TextUtils.isEmpty(goods.getBrand().getLogoImg())) {
            Glide.with(context).load(goods.getBrand().getLogoImg()).into(logo);
        } else {
            logo.setVisibility(View.GONE);
        }
        TextView name = new TextView(context);
        name.setText(goods.getSaleName());
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setMaxLines(2);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        nameParams.leftMargin = dp(10);
        goodsRow.addView(name, nameParams);
        root.addView(goodsRow);

        TextView hint = new TextView(context);
        hint.setText("转发给微信好友，好友打开小程序即可查看并购买该商品");
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        root.addView(hint);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, dp(16), 0, 0);
        TextView cancel = makeButton("取消", Color.parseColor("#333333"), Color.parseColor("#EEEEEE"));
        cancel.setOnClickListener(v -> dismiss());
        btn_forward = makeButton("转发给微信好友", Color.WHITE, Color.parseColor("#333333"));
        btn_forward.setOnClickListener(v -> forward());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, dp(40), 1);
        cancelParams.rightMargin = dp(10);
        buttons.addView(cancel, cancelParams);
        buttons.addView(btn_forward, new LinearLayout.LayoutParams(0, dp(40), 2));
        root.addView(buttons);

        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the dialog abandons a forward still in progress.
        disposable.clear();
    }

    private void forward() {
        if (MyApplication.getUserDataDto() == null) {
            ToastUtils.showText("请先登录");
            return;
        }
        setBusy(true);
        disposable.add(BrandDetailsModelImpl.getInstance().getRepostCode()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if ("100000".equals(bean.getCode())) {
                        createForward(bean.getData());
                    } else {
                        fail(bean.getMsg());
                    }
                }, throwable -> fail(throwable.getMessage())));
    }

    /**
     * Registers the forward of this one goods item; home and online are both 1, as for the
     * goods forwards of BrandDetailsOnlineBuyPresenter.
     */
    private void createForward(String repostCode) {
        CreateForwardModel model = new CreateForwardModel();
        List<Integer> goodsList = new ArrayList<>();
        goodsList.add(goods.getId());
        model.setBrandId(goods.getBrandId());
        if (goods.getBrandActivityEntity() != null) {
            model.setMpfrontBrandActivityId(goods.getBrandActivityEntity().getBrandActivityId());
        }
        model.setGoodsList(goodsList);
        model.setIsHome(1);
        model.setIsOnline(1);
        model.setRepostCode(repostCode);
        model.setRole(1);
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        disposable.add(BrandDetailsModelImpl.getInstance().createForward(model)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if ("100000".equals(bean.getCode())) {
                        share(repostCode);
                    } else {
                        fail(bean.getMsg());
                    }
                }, throwable -> fail(throwable.getMessage())));
    }

    /**
     * Sends the card with the brand logo as its image; without a logo the card goes out without one.
     */
    private void share(String repostCode) {
        String page = Constant.WECHATURL + "?scene=" + repostCode;
        String logo = goods.getBrand() == null ? null : goods.getBrand().getLogoImg();
        if (TextUtils.isEmpty(logo)) {
            WeChatShareUtil.forward(page, null, goods.getSaleName(), "");
            dismiss();
            return;
        }
        Glide.with(context).asBitmap().load(logo).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                WeChatShareUtil.forward(page, resource, goods.getSaleName(), "");
                dismiss();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                WeChatShareUtil.forward(page, null, goods.getSaleName(), "");
                dismiss();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void fail(String msg) {
        setBusy(false);
        ToastUtils.showText(msg);
        LogUtil.e(TAG, msg);
    }

    private void setBusy(boolean busy) {
        btn_forward.setEnabled(!busy);
        btn_forward.setText(busy ? "转发中..." : "转发给微信好友");
    }

    private TextView makeButton(String text, int textColor, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(5));
        button.setBackground(bg);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
