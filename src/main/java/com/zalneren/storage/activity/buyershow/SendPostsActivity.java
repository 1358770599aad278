/*
 * Lets the user compose a buyer show post from text, picked media and an optional linked product,
 * then save it or send it. On start the presenter loads a saved draft into setDraftData, which
 * fills the text, keeps the draft id and shows the product card. Picked files are rotated upright
 * when needed and uploaded one at a time through the presenter. Each upload result arrives in
 * updateImgData and is added to the grid. Save and send both pass the grid data, product ids,
 * text, video flag and draft id to sendPosts and differ only in type, 2 versus 1; the presenter
 * closes the screen through finishActivity.
 */
package com.zalneren.storage.activity.buyershow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zalneren.storage.R;
import com.zalneren.storage.adapter.buyershow.SendPostsAdapter;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.contract.IChatListControct;
import com.zalneren.storage.network.model.SendPostsModel;
import com.zalneren.storage.presenter.SendPostsPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.GlideEngine;
import com.zalneren.storage.utils.ImageLoader;
import com.zalneren.storage.utils.ImageUtils;
import com.zalneren.storage.utils.PermissionsUtil;
import com.zalneren.storage.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SendPostsActivity extends BaseActivity<SendPostsPresenter> implements IChatListControct.ISendPostsView {
    private RecyclerView imgRecycle;
    private SendPostsAdapter imgAdapter;
    private TextView savePosts, sendPosts;
    private EditText editText;
    private Disposable subscribe;
    private LinearLayout select_goods;
    private SwipeRevealLayout send_posts_goods;
    private QMUIRadiusImageView send_posts_goods_img;
    private TextView send_posts_goods_saleprice, send_posts_goods_marketprice, send_posts_goods_addfee, send_posts_goods_name, send_posts_delete;
    /**
     * Product linked to the post; while null, save and send pass empty strings for brand and goods
     * id.
     */
    private GoodsListByBrandModel.DataDTO.ListDTO goodsData;
    /**
     * Draft id set by setDraftData; it stays null until a draft is loaded and is passed to
     * sendPosts either way.
     */
    private String id;

    @Override
    protected SendPostsPresenter createPresenter() {
        return new SendPostsPresenter(this, this);
    }

    @Override
    protected void initView() {
        imgRecycle = findViewById(R.id.send_posts_addimg);
        savePosts = findViewById(R.id.send_posts_save);
        sendPosts = findViewById(R.id.send_posts_send);
        editText = findViewById(R.id.buyer_show_add_content);
        select_goods = findViewById(R.id.select_goods);
        send_posts_goods = findViewById(R.id.send_posts_goods);
        send_posts_goods_img = findViewById(R.id.send_posts_goods_img);
        send_posts_goods_saleprice = findViewById(R.id.send_posts_goods_saleprice);
        send_posts_goods_marketprice = findViewById(R.id.send_posts_goods_marketprice);
        send_posts_goods_addfee = findViewById(R.id.send_posts_goods_addfee);
        send_posts_goods_name = findViewById(R.id.send_posts_goods_name);
        send_posts_delete = findViewById(R.id.send_posts_delete);
        ControlUtil.setDeleteText(send_posts_goods_marketprice);
        imgAdapter = new SendPostsAdapter(this, new ArrayList<>());
        // Three columns of picked media; the adapter's item click callback opens the picker.
        imgRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        imgRecycle.setAdapter(imgAdapter);
        backListener(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_posts;
    }

    @Override
    protected void initData() {
        // The draft arrives asynchronously through setDraftData.
        presenter.getBuyerDraft();
    }

    @Override
    protected void initListener() {
        send_posts_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goodsData unlinks the product from later saves and sends. close(false)
                // snaps the swipe row shut without animation, so it is closed when it is shown
                // again.
                goodsData = null;
                send_posts_goods.setVisibility(View.GONE);
                select_goods.setVisibility(View.VISIBLE);
                send_posts_goods.close(false);
            }
        });
        select_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SendPostsActivity.this, BuyerShowSelectGoodsActivity.class);
                // Request code 1 marks the product chooser; onActivityResult reads its result.
                startActivityForResult(intent, 1);
            }
        });
        savePosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is checked here; media and product are not.
                if (editText.getText().length() == 0) {
                    ToastUtils.showText("内容不可为空");
                } else {
                    // This button passes type 2; the send button below passes type 1 with
                    // otherwise identical arguments.
                    presenter.sendPosts(imgAdapter.getData(), goodsData != null ? goodsData.getBrandId() : "", goodsData != null ? goodsData.getId()
                                    .toString() : "",
                            editText.getText().toString(), 2,
                            imgAdapter.isVedio(),id);
                }
            }
        });
        sendPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().length() == 0) {
                    ToastUtils.showText("内容不可为空");
                } else {
                    // Same call as save apart from type 1; the goods id is converted to a string,
                    // or left empty when no product is linked.
                    presenter.sendPosts(imgAdapter.getData(), goodsData != null ? goodsData.getBrandId() : "", goodsData != null ? goodsData.getId()
                                    .toString() : "",
                            editText.getText().toString(), 1,
                            imgAdapter.isVedio(),id);
                }
            }
        });
        imgAdapter.setOnItemClickListener(new SendPostsAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener() {
                openImageChooserActivity();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909: request code of the picture chooser
        if (resultCode == RESULT_OK && requestCode == 909) {
            List<String> images = new ArrayList<String>();
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        // Files whose MIME type contains mp4 skip rotation. For any other file, a
                        // non-zero stored angle means the bitmap is decoded, rotated by that angle
                        // and written back over the same path, so the file uploaded next is
                        // already upright.
                        if (!media.getMimeType().contains("mp4")) {
                            int i1 = ImageUtils.getBitmapDegree(media.getRealPath());
                            if (i1 != 0) {
                                Bitmap bitmap = BitmapFactory.decodeFile(media.getRealPath());
                                ImageUtils.saveBmpToPath(ImageUtils.rotatePicture(bitmap, i1), media
                                        .getRealPath());
                            }
                        }
                        images.add(media.getRealPath());
                        // Each file is uploaded on its own; the grid grows only when updateImgData
                        // receives the result for that file.
                        presenter.postFile(media.getRealPath());
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                // The product chooser returns the product as a serializable extra under "goods".
                goodsData = (GoodsListByBrandModel.DataDTO.ListDTO) data.getSerializableExtra("goods");
                if (goodsData != null) {
                    send_posts_goods.setVisibility(View.VISIBLE);
                    // The first main picture becomes the card thumbnail, so the product must have
                    // at least one.
                    ImageLoader.load(this, goodsData.getMainpictureList().get(0).getGoodsPicture(), send_posts_goods_img);
                    send_posts_goods_name.setText(goodsData.getSaleName());
                    // Prices are shown with trailing zeros removed and no exponent: 12.50 shows as
                    // 12.5, and 100.00 as 100 rather than 1E+2.
                    send_posts_goods_saleprice.setText(goodsData.getSaleprice().stripTrailingZeros().toPlainString());
                    send_posts_goods_marketprice.setText("￥" + goodsData.getMarketprice().stripTrailingZeros().toPlainString());
                    send_posts_goods_addfee.setText("代费￥" + goodsData.getShowAgentFee().stripTrailingZeros().toPlainString());
                    // The selector is hidden while the card is shown, so only one product can be
                    // linked; deleting the card brings the selector back.
                    select_goods.setVisibility(View.GONE);
                }
            }
        }
    }

    private void openImageChooserActivity() {
        // The gallery opens only after the permission helper's callback fires.
        PermissionsUtil.CameraPermissionsUtil(SendPostsActivity.this, new PermissionsUtil.OnPermissionsListener() {
            @Override
            public void onPermissionsListener() {
                // maxSelectNum is 7 minus the grid's current item count, so with 3 items in the
                // grid the picker allows 4. At most one video of up to 180 seconds can be picked,
                // and the camera is off.
                PictureSelector.create(SendPostsActivity.this)
                        .openGallery(PictureMimeType.ofAll())
                        .loadImageEngine(GlideEngine.createGlideEngine())//图片加载引擎
                        .isPreviewVideo(false)// 是否可预览视频 true or false
                        .minSelectNum(1)
                        .maxSelectNum(6 - imgAdapter.getItemCount() + 1)
                        .maxVideoSelectNum(1)// 视频最大选择数量 int
                        .isCamera(false)
                        .isZoomAnim(true)
                        .rotateEnabled(false)
                        .videoMaxSecond(180)
                        .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选
                        .synOrAsy(true)
                        .forResult(909);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null) subscribe.dispose();
    }

    @Override
    public void updateImgData(PostFileModel fileModels) {
        // Runs once per finished upload and appends that file to the grid.
        imgAdapter.addData(fileModels);
    }

    @Override
    public void setDraftData(SendPostsModel sendPostsModel) {
        // The draft text and id are restored even when no product was linked.
        editText.setText(sendPostsModel.getPostContent());
        id = sendPostsModel.getId();
        GoodsListByBrandModel.DataDTO.ListDTO draftGoods = sendPostsModel.getCommodityMasterTableResultDTO();
        if (draftGoods != null) {
            goodsData = draftGoods;
            // Uses the same card setup as a freshly picked product, so a restored draft looks the
            // same as a new selection.
            send_posts_goods.setVisibility(View.VISIBLE);
            ImageLoader.load(this, goodsData.getMainpictureList().get(0).getGoodsPicture(), send_posts_goods_img);
            send_posts_goods_name.setText(goodsData.getSaleName());
            send_posts_goods_saleprice.setText(goodsData.getSaleprice().stripTrailingZeros()
                    .toPlainString());
            send_posts_goods_marketprice.setText("￥" + goodsData.getMarketprice().stripTrailingZeros()
                    .toPlainString());
            send_posts_goods_addfee.setText("代费￥" + goodsData.getShowAgentFee().stripTrailingZeros().toPlainString());
            select_goods.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishActivity() {
        // Presenter callback that closes the compose screen.
        finish();
    }


}
