/*
 * Shows a share image for one goods item in either a single-picture or a four-picture style, and
 * forwards the shown image through a share-mode dialog. initView reads the goods item and the type
 * from the arguments and wires the buttons. initData asks the presenter for the image of the
 * current style, and the presenter answers through setShareImage. Each reply is kept twice: as the
 * model in a two-slot array, and as a URL in one of four buffers chosen by type and style, so
 * switching back to a style redraws from memory instead of fetching again. The forward button acts
 * only once the current style's model is present.
 */
package com.zalneren.storage.fragment.brand;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.SharePointImageModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.contract.IBrandDetailsOnLineBuyContract;
import com.zalneren.storage.presenter.BrandDetailsOnlineBuyPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.views.BrandForwardDialog;
import com.zalneren.storage.views.ShareModeDialog;

/**
 * 分享图弹窗(单图，四图)
 */
public class BrandDetailsOnlineBuyFragment extends BaseFragment<BrandDetailsOnlineBuyPresenter>
        implements IBrandDetailsOnLineBuyContract.IBrandDetailsOnLineBuyView, View.OnClickListener {

    private ImageView iv_img;//照片
    private TextView btn_onepic;//单图按钮
    private TextView btn_fourpic;//四图按钮
    private Button btn_forward;//转发按钮

    /**
     * The style shown now; setShareImage keeps only a reply for this style.
     */
    private int picType = 1;//图片样式 1：单图 2：四图
    /**
     * Read from the "type" argument. A value of 1 takes the online path in setShareImage and in
     * the forward dialog; any other value takes the common path, including the 0 that getInt
     * returns when the key is missing.
     */
    int type = 1;// 1：线上  2：普通
    private BrandForwardDialog mDialog;//转发弹窗
    /**
     * Goods item from the "goods" argument; it stays null when no arguments were given and is
     * passed as is to the presenter.
     */
    GoodsListByBrandModel.DataDTO.ListDTO goods;
    /**
     * Image of the selected style, used by the forward button. It stays null until that style's
     * image has arrived through setShareImage.
     */
    SharePointImageModel model;
    //单图、四图对应的图片
    private final SharePointImageModel[] models = new SharePointImageModel[2];

    //线上品单图链接
    private final StringBuilder onLineoneUrl = new StringBuilder();
    //线上品四图链接
    private final StringBuilder onLinefourUrl = new StringBuilder();
    //普通品单图链接
    private final StringBuilder commonOneUrl = new StringBuilder();
    //普通品四图链接
    private final StringBuilder commonFourUrl = new StringBuilder();
    private Context context = getContext();

    @Override
    protected BrandDetailsOnlineBuyPresenter createPresenter() {
        return new BrandDetailsOnlineBuyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_popup_common;
    }

    @Override
    protected void initView(View view) {
        // type and goods are filled only here; initData and the forward handler read them, so both
        // see the defaults 1 and null when there are no arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            goods = (GoodsListByBrandModel.DataDTO.ListDTO) bundle.getSerializable("goods");
        }
        iv_img = view.findViewById(R.id.iv_fragment_popup_img);
        btn_forward = view.findViewById(R.id.btn_popup_common);
        btn_onepic = view.findViewById(R.id.btn_onepic_popcommon);
        btn_fourpic = view.findViewById(R.id.btn_fourpic_popcommon);
        btn_onepic.setOnClickListener(this);
        btn_fourpic.setOnClickListener(this);
        //转发按钮点击
        btn_forward.setOnClickListener(v -> {
            // A new dialog is built on every tap; the item it reports is passed straight to the
            // presenter as the share target.
            ShareModeDialog shareModeDialog = new ShareModeDialog(getActivity(), new ShareModeDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int item) {
                    // Right after a style switch, model comes from a slot that may still be empty,
                    // so a choice made before that style's image arrives is ignored.
                    if (model == null) {
                        return;
                    }
                    // Online goods forward through createForward with the whole image model, the
                    // goods item and the chosen item. Common goods share only the image URL,
                    // together with the goods' sale name.
                    if (type == 1) {//线上品
                        presenter.createForward(mContext, model, goods, item);
                    } else {//普通品
                        presenter.shareImageToCircle(mContext, goods.getSaleName(), model.getUrl(), item);
                    }
                }
            });
            shareModeDialog.show();
            ControlUtil.setDialog(shareModeDialog);
        });
    }

    @Override
    protected void initData() {
        // Requests the image for whichever style is current. onClick calls this again after
        // changing picType, and the reply comes back through setShareImage carrying that same
        // picType.
        presenter.getSharePoingImage(goods, picType, type);
    }

    @Override
    public void setShareImage(SharePointImageModel model, int picType) {
        // A reply for a style the user has since left is dropped: its empty buffer asks again when
        // that style is chosen.
        if (picType != this.picType) {
            return;
        }
        // Stored both as the forward target and in the style's slot at index picType - 1, so style
        // 2 lands at index 1 and onClick can restore it when the user switches back.
        this.model = model;
        models[picType - 1] = model;
        if (type == 1) {//线上品
            if (picType == 1) {
                // The buffer is cleared before appending, so a repeated reply replaces the URL
                // instead of being joined onto the old one.
                onLineoneUrl.setLength(0);
                onLineoneUrl.append(model.getUrl());
                setImage(onLineoneUrl.toString());
            } else {
                onLinefourUrl.setLength(0);
                onLinefourUrl.append(model.getUrl());
                setImage(onLinefourUrl.toString());
            }
        } else {//普通品
            if (picType == 1) {
                commonOneUrl.setLength(0);
                commonOneUrl.append(model.getUrl());
                setImage(commonOneUrl.toString());
            } else {
                commonFourUrl.setLength(0);
                commonFourUrl.append(model.getUrl());
                setImage(commonFourUrl.toString());
            }
        }
    }

    /**
     * 显示图片
     */
    private void setImage(String url) {
        // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(url).into(iv_img);
    }

    /**
     * 单图,四图
     *
     * @param view 点击控件
     */
    @Override
    public void onClick(View view) {
        // An empty buffer means that style has not been loaded yet, so initData fetches it.
        // Otherwise the stored URL is shown directly.
        switch (view.getId()) {
            case R.id.btn_onepic_popcommon://单图
                // picType has to change before initData runs, so that both the request and the
                // guard in setShareImage use the new style.
                picType = 1;
                model = models[0];
                if (type == 1) {//线上品
                    if (!onLineoneUrl.toString().equals("")) {
                        setImage(onLineoneUrl.toString());
                    } else {
                        initData();
                    }
                } else {//普通品
                    if (!commonOneUrl.toString().equals("")) {
                        setImage(commonOneUrl.toString());
                    } else {
                        initData();
                    }
                }
                // The chosen button gets the solid dark background with white text, and the other
                // gets the bordered style with dark text; the four-picture branch mirrors this.
                btn_onepic.setBackgroundResource(R.drawable.shape_corners5dp_solide_333333);
                btn_onepic.setTextColor(mContext.getResources().getColor(R.color.white));
                btn_fourpic.setBackgroundResource(R.drawable.shape_border05_corners5dp);
                btn_fourpic.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                break;
            // Worked case: on the single style with both images loaded, tapping four sets picType
            // to 2, restores models[1] and redraws from the four-picture buffer with no request.
            // If that buffer is still empty, model becomes null and initData asks for style 2.
            case R.id.btn_fourpic_popcommon://四图
                picType = 2;
                model = models[1];
                if (type == 1) {//线上品
                    if (!onLinefourUrl.toString().equals("")) {
                        setImage(onLinefourUrl.toString());
                    } else {
                        initData();
                    }
                } else {//普通品
                    if (!commonFourUrl.toString().equals("")) {
                        setImage(commonFourUrl.toString());
                    } else {
                        initData();
                    }
                }
                btn_onepic.setBackgroundResource(R.drawable.shape_border05_corners5dp);
                btn_onepic.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                btn_fourpic.setBackgroundResource(R.drawable.shape_corners5dp_solide_333333);
                btn_fourpic.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
        }
    }
}
