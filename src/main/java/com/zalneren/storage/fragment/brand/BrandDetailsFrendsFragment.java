/*
 * Shows one goods item for sharing and forwards its pictures or video through WeChat. The goods
 * item arrives serialized in the fragment arguments, and initData asks the presenter for full
 * details by its id. The presenter answers through setShareFrendsData, which fills the text rows
 * and builds the FriendCircleAdapter. The forward button works only after that adapter exists: it
 * copies the visible text to the clipboard, then forwards either the video or the selected images.
 * Pictures picked from the gallery come back through onActivityResult and are added to the same
 * adapter.
 */
package com.zalneren.storage.fragment.brand;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.adapter.FriendCircleAdapter;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.GoodsModel;
import com.zalneren.storage.contract.IBrandDetailsFrendsContract;
import com.zalneren.storage.presenter.BrandDetailsFriendsPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.ToastUtils;

/**
 * 炫耀分享
 */
public class BrandDetailsFrendsFragment extends BaseFragment<BrandDetailsFriendsPresenter> implements IBrandDetailsFrendsContract.IBrandDetailsFrendsView {
    private Button btn_forward;
    /**
     * Set only from the "goods" argument. initData and the video forward both read it.
     */
    private GoodsListByBrandModel.DataDTO.ListDTO goods;
    private RecyclerView rv_imgs;
    private TextView tv_goodsName, tv_specia, tv_goodsId, tv_marketprice, tv_description, tv_price, tv_goodsInfo;
    private LinearLayout ll_sepcia, ll_goodsId, ll_goodsInfo;
    /**
     * Request code for the gallery pick, checked again in onActivityResult.
     */
    private static final int IMAGE_PICKPHOTO = 0;
    /**
     * Stays null until setShareFrendsData runs. The click handler and onActivityResult depend on
     * it.
     */
    private FriendCircleAdapter adapter;

    @Override
    protected BrandDetailsFriendsPresenter createPresenter() {
        return new BrandDetailsFriendsPresenter(this);
    }

    @Override
    protected void initView(View view) {
        tv_goodsName = view.findViewById(R.id.tv_goodsname_sharefriends);
        tv_goodsId = view.findViewById(R.id.tv_goodsid_sharefriends);
        tv_price = view.findViewById(R.id.item_search_recycle_price);
        tv_marketprice = view.findViewById(R.id.tv_marketprice_sharefriends);
        tv_goodsInfo = view.findViewById(R.id.tv_info_sharefriends);
        rv_imgs = view.findViewById(R.id.rv_imgs_friends);
        btn_forward = view.findViewById(R.id.frends_forward);
        tv_specia = view.findViewById(R.id.tv_specia_sharefriends);
        ll_sepcia = view.findViewById(R.id.ll_specia_sharefriends);
        ll_goodsId = view.findViewById(R.id.ll_goodsid_sharefriends);
        ll_goodsInfo = view.findViewById(R.id.ll_info_sharefriends);
        Bundle arguments = getArguments();
        if (arguments != null) {
            goods = (GoodsListByBrandModel.DataDTO.ListDTO) arguments.getSerializable("goods");
        }
        btn_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops early with a toast when no WeChat client is installed, so neither the
                // clipboard copy nor the forward happens.
                if (!MyApplication.api.isWXAppInstalled()) {
                    ToastUtils.showText("您的设备未安装微信客户端");
                    return;
                }
                // A click before the detail data arrives does nothing, because the adapter is
                // created only in setShareFrendsData.
                if (adapter == null) {
                    return;
                }
                    // Video takes precedence: when the adapter holds a video, the images are
                    // ignored and the video is forwarded with the goods name and brand logo.
                    if (adapter.isVideo()){
                        copyData();
                        presenter.forwardVedio(mContext,goods.getSaleName(),adapter.getVideo(),goods.getBrand().getLogoImg());
                        return;
                    }

                    // For images, the text is copied only once a selection exists; otherwise the
                    // user is asked to pick pictures first.
                    if (adapter.getSelectGoods()!=null){
                        copyData();
                        presenter.forwardImage(mContext,adapter.getSelectGoods());
                    }else {
                        ToastUtils.showText("请选择图片后分享");
                        return;
                    }

            }
        });
    }

    /**
     * Rebuilds the share text from the TextViews rather than from the model, so it reflects what
     * setShareFrendsData displayed. Name and price lines are always included. Spec, number and
     * info lines are added only when their text is non-empty, which holds when the matching row
     * was hidden for null data.
     */
    private void copyData() {
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append(tv_goodsName.getText().toString()).append("\n").append("￥").append(tv_price.getText().toString()).append("\n");
        if (!tv_specia.getText().toString().isEmpty()){
            stringBuilder.append("商品规格：").append(tv_specia.getText().toString()).append("\n");
        }
        if (!tv_goodsId.getText().toString().isEmpty()){
            stringBuilder.append("商品编号：").append(tv_goodsId.getText().toString()).append("\n");
        }
        if (!tv_goodsInfo.getText().toString().isEmpty()){
            stringBuilder.append("商品信息：").append(tv_goodsInfo.getText().toString()).append("\n");
        }
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("orderCode", stringBuilder.toString()));
        ToastUtils.showText("复制成功");
    }

    @Override
    protected void initData() {
        // Uses the id of the goods passed in the arguments. The presenter replies through
        // setShareFrendsData.
        presenter.getSharePointFrendsGoodsData(goods.getId());
    }

    @Override
    public void setShareFrendsData(GoodsModel dto) {
        tv_goodsName.setText(dto.getSaleName());
        // A missing inside number hides the whole row and leaves the text empty, so copyData skips
        // it.
        if (dto.getInsideNumber() != null) {
            tv_goodsId.setText(dto.getInsideNumber());
        } else {
            ll_goodsId.setVisibility(View.GONE);
        }
        if (dto.getOneDescription() == null) {
            ll_goodsInfo.setVisibility(View.GONE);
        } else {
            tv_goodsInfo.setText(dto.getOneDescription());
        }

        // A null or empty spec list hides the spec row. Otherwise only specs with non-zero stock
        // are joined with "/".
        if (dto.getSpecificationsList() == null || dto.getSpecificationsList().size() == 0) {
            ll_sepcia.setVisibility(View.GONE);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < dto.getSpecificationsList().size(); i++) {
                // A "/" follows each included name unless it sits at the last index. When the last
                // specs have zero stock, one trailing "/" is left behind. For example, A(stock 3),
                // B(stock 0) builds "A/".
                if (dto.getSpecificationsList().get(i).getStockNum() != 0) {
                    stringBuilder.append(dto.getSpecificationsList().get(i).getSpeName());
                    if (i != dto.getSpecificationsList().size() - 1) {
                        stringBuilder.append("/");
                    }
                }
            }
            // Removes that single trailing "/". In the example, "A/" becomes "A", and a string
            // without one is shown unchanged.
            if (stringBuilder.length() > 0 && stringBuilder.lastIndexOf("/") == stringBuilder.length() - 1) {
                tv_specia.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
            } else {
                tv_specia.setText(stringBuilder.toString());
            }
        }

        // stripTrailingZeros drops decimal zeros, and toPlainString prevents exponent form. For
        // example, 120.00 strips to 1.2E+2 but displays as "120".
        tv_marketprice.setText(String.valueOf(dto.getMarketprice().stripTrailingZeros().toPlainString()));

        // The displayed price is the sale price plus the agency price. For example, 99.50 + 10.00
        // = 109.50 is shown as "109.5".
        tv_price.setText(String.valueOf(dto.getSaleprice().add(dto.getAgencyPrice()).stripTrailingZeros().toPlainString()));
        ControlUtil.setDeleteText(tv_marketprice);

        // A null video URL is passed as an empty string. The adapter decides from its inputs
        // whether it is in video mode.
        adapter = new FriendCircleAdapter(mContext, dto.getMainpictureList(), dto.getVideoUrl()==null?"":dto.getVideoUrl());
        // Shows the pictures in a three-column grid.
        rv_imgs.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_imgs.setAdapter(adapter);
        rv_imgs.setAnimation(null);
        // The adapter's add-photo slot opens the system gallery. The result returns under
        // IMAGE_PICKPHOTO.
        adapter.setOnAddPhotoClickListener(() -> {
            //调用系统相册
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE_PICKPHOTO);
        });

    }

    //获取返回的图片Uri
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful pick carrying this fragment's request code. Other results
        // fall through after the super call.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICKPHOTO) {
            Uri uri = data.getData();
            // The presenter turns the content Uri into a file path, which the adapter then adds as
            // a new picture.
            adapter.addPic(presenter.getRealFilePath(getContext(), uri));
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_popup_frends;
    }
}
