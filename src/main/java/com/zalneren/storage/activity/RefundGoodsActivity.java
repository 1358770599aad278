/*
 * Runs a return request for one order: it loads the order's returnable goods, lets the user tick
 * goods, pick a reason, describe the problem and attach up to three photos, then submits the
 * request. initData reads the order id and type from the intent and asks the presenter for the
 * goods, which come back through setRefundGoodsData. Each change to the selection calls
 * sendSelectGoods, and the presenter answers through setRefundMoney to update the totals. Photos
 * go through postPicFile and addNewPic, deletions through deletePicFile and deleteSuccess, and the
 * reason through getAfterSaleReason and setAfterSaleReason. A successful submit ends in
 * applyRecall, which closes the page.
 */
package com.zalneren.storage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.zalneren.storage.R;
import com.zalneren.storage.adapter.ReasonWheelAdapter;
import com.zalneren.storage.adapter.ShrimkAdapter;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.RefundGoodsListModel;
import com.zalneren.storage.bean.datacallback.AfterSaleReasonModel;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.bean.datacallback.RefundGoodsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IRefundGoodsContract;
import com.zalneren.storage.network.model.RefundInfoDtoList;
import com.zalneren.storage.network.model.RefundOrderModel;
import com.zalneren.storage.network.model.WaitRefundModel;
import com.zalneren.storage.presenter.RefundGoodsPresenter;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.PermissionsUtil;
import com.zalneren.storage.utils.SaveImageUtils;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.CircleImageView;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.SelectorImageView;
import com.zalneren.storage.views.TakeOrPickPopup;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//退款商品申请页面
public class RefundGoodsActivity extends BaseActivity<RefundGoodsPresenter> implements IRefundGoodsContract.IRefundGoodsView {
    /**
     * Read from the intent extra "type". A value of 0 means the extra is missing and stops all
     * loading. The same value is also sent with the goods request and with each price request.
     */
    private int type;//退款类型
    /**
     * Order id from the intent. It is sent as the id when loading the goods and as the main order
     * id when the request is submitted.
     */
    private String orderid;

    /**
     * Expand or collapse row under the goods list. It is only visible when there are more goods
     * than mCount.
     */
    private LinearLayout ll_more;
    private SelectorImageView siv_all;
    private TextView tv_refundmoney, tv_reason;
    private RecyclerView rv_goods, rv_imgs;
    private Button btn_apply;
    private TextView tv_moreless, tv_most, tv_ship;
    private EditText et_descript;
    /**
     * Stays null until setRefundGoodsData runs, which is why the select-all handler checks it
     * before refreshing.
     */
    private ShrimkAdapter<RefundGoodsListModel> adapter;
    private ImageView iv_moreLess;
    private AddPicAdapter addPicAdapter;
    private TextView tv_wordNum;

    /**
     * Holds the same objects as allGoodsData, in the order they were ticked. Every entry has its
     * check flag set, and this list is what gets priced and submitted.
     */
    private final List<RefundGoodsListModel> selectGoods = new ArrayList<>();
    /**
     * Replaced as a whole each time the goods arrive. The goods adapter renders this list.
     */
    private final List<RefundGoodsListModel> allGoodsData = new ArrayList<>();

    /**
     * Photos already uploaded, in the order they were added. AddPicAdapter shows these followed by
     * an add tile while there are fewer than three.
     */
    private List<PostFileModel> imgs = new ArrayList<>();
    /**
     * Stays null until a reason is confirmed in the wheel dialog. The apply handler checks the
     * reason label text instead of this field, because the two are always set together.
     */
    private AfterSaleReasonModel selectReason;//售后原因
    private AlertDialog reasonDialog;

    /**
     * Request codes that let onActivityResult tell a camera result from an album result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int IMAGE_PICKPHOTO = 0;
    /**
     * Number of goods rows shown while the list is collapsed. It is passed to ShrimkAdapter as the
     * collapsed row count.
     */
    private final int mCount = 2;//默认显示两个
    private int sGetGoods;

    @Override
    protected RefundGoodsPresenter createPresenter() {
        return new RefundGoodsPresenter(this);
    }

    @Override
    protected void initView() {
        ll_more = findViewById(R.id.ll_more_refundgoods);
        siv_all = findViewById(R.id.iv_allselect_refundgoods);
        tv_refundmoney = findViewById(R.id.tv_refundmoney_refundgoods);
        tv_reason = findViewById(R.id.tv_reason_refundgoods);
        tv_moreless = findViewById(R.id.tv_moreless_itemshopcar);
        rv_goods = findViewById(R.id.rv_goods_refundgoods);

        rv_imgs = findViewById(R.id.rv_imgs_refundgoods);
        btn_apply = findViewById(R.id.btn_apply_refundgoods);
        tv_most = findViewById(R.id.refund_goods_most);
        tv_ship = findViewById(R.id.refund_goods_ship);
        et_descript = findViewById(R.id.refund_goods_descript);
        iv_moreLess = findViewById(R.id.iv_moreless_itemshopcar);
        tv_wordNum = findViewById(R.id.refund_goods_num);


        EditHintIcon hintIcon = new EditHintIcon(this);
        // EditHintIcon acts as the image getter, so the img tag becomes an icon drawn in front of
        // the hint text.
        et_descript.setHint(Html.fromHtml("<img src=\"2131231196\" />  请您在此描述商品问题", hintIcon, null));

        et_descript.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count, spaces included. For example, typing "ab c"
                // shows 4.
                tv_wordNum.setText(String.valueOf(s.length()));
            }
        });

        backListener(true);
    }

    @Override
    protected void initListener() {
        // Each tap fetches the reasons again (page 1, up to 100 entries). The result opens a new
        // dialog through setAfterSaleReason.
        tv_reason.setOnClickListener(v -> {
            ParamMap map = new ParamMap();
            map.add("pageNum", "1")
                    .add("pageSize", "100")
                    .add("refundType", "2")
                    .add("type", "1");
            presenter.getAfterSaleReason(map);
        });

        siv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's current state decides the action: checked clears everything,
                // unchecked selects every good that still has a refundable quantity and is not
                // in packing.
                if (siv_all.isChecked()) {
                    //代表现在是全选，要把所有的商品取消选择
                    for (RefundGoodsListModel data : allGoodsData) {
                        data.setCheck(false);
                    }
                    selectGoods.clear();
                    tv_refundmoney.setText(String.valueOf(0.0));
                    tv_most.setText(String.valueOf(0.0));
                    tv_ship.setText(String.valueOf(0.0));
                } else {
                    //代表现在是全不选，要全部选中来
                    for (RefundGoodsListModel data : allGoodsData) {
                        // Goods with nothing left to refund, or in packing, stay unticked. If no good
                        // qualifies, nothing is selected and the header stays unchecked.
                        if (data.getCanRefundNum() != 0 && data.getRefundGoodsModel().getStatus() != 2) {
                            data.setCheck(true);
                            // Skips goods already ticked one by one. For example, if two of three
                            // goods are already ticked, select-all adds only the third, so no good
                            // is listed twice.
                            if (selectGoods.contains(data)) {

                            } else {
                                selectGoods.add(data);
                            }
                        }
                    }
                    sendSelectGoods();
                }
                // The header ends up checked exactly when at least one good is selected after the
                // action.
                siv_all.toggle(selectGoods.size() != 0);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        btn_apply.setOnClickListener(v -> {
            // Checks run in this order, and the first failure shows its message and stops the
            // submit.
            if (selectGoods.size() == 0) {
                onErrorCode("请选择商品");
                return;
            }
            // A reason counts as chosen once the label no longer shows the placeholder text, which
            // only the dialog's confirm button replaces.
            if (tv_reason.getText().toString().equals("请选择")) {
                onErrorCode("请选择退货原因");
                return;
            }
            if (et_descript.getText().toString().trim().length() == 0) {
                onErrorCode("请描述商品问题后再提交");
                return;
            }
            if (imgs.size() == 0) {
                onErrorCode("请选择图片");
                return;
            }

            RefundOrderModel model = new RefundOrderModel();
            // The user id is the logged-in member's shop id held by the application.
            model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
            model.setReasonId(selectReason.getId());
            model.setMpfrontOrderMainId(orderid);
            List<RefundOrderModel.AfterSaleOrderDetail> mOrderDetailList = new ArrayList<>();
            for (RefundGoodsListModel gl : selectGoods) {
                RefundOrderModel.AfterSaleOrderDetail detail = new RefundOrderModel.AfterSaleOrderDetail();
                detail.setMpfrontAssistId(gl.getRefundGoodsModel().getId());
                // Each selected good is returned in its full refundable quantity. There is no
                // per-good quantity input.
                detail.setCount(gl.getCanRefundNum());
                detail.setType(2);
                mOrderDetailList.add(detail);
            }
            model.setReturnDescription(et_descript.getText().toString());
            model.setOrderDetailList(mOrderDetailList);
            model.setRoleType(1);

            if (imgs.size() != 0) {
                List<String> imgList = new ArrayList<>();
                for (PostFileModel img : imgs) {
                    imgList.add(img.getUrl());
                }
                // Gson turns the URL list into a JSON array string, for example two photos give
                // ["u1","u2"].
                String imgstr = new Gson().toJson(imgList);
                model.setReturnImg(imgstr);
            } else {
                model.setReturnImg("[]");
            }

            presenter.postRefundApply(model);
        });
    }

    @Override
    protected void initData() {
        orderid = getIntent().getStringExtra("orderid");
        // The type defaults to 0 when the extra is absent. In that case a toast is shown and the
        // method returns before the goods request and before the photo list is set up.
        type = getIntent().getIntExtra("type", 0);

        if (type == 0) {
            ToastUtils.showText("数据传输有误");
            return;
        }

        WaitRefundModel model = new WaitRefundModel();
        model.setId(orderid);
        model.setType(type);
        model.setRoleType(1);
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());

        // The goods arrive asynchronously through setRefundGoodsData.
        presenter.getRefundGoodsData(model);

        addPicAdapter = new AddPicAdapter();
        LinearLayoutManager layout = new LinearLayoutManager(this);
        // Photos are laid out as a single horizontal row of thumbnails.
        layout.setOrientation(RecyclerView.HORIZONTAL);
        rv_imgs.setLayoutManager(layout);
        rv_imgs.setAdapter(addPicAdapter);
    }


    /**
     * 选择底部弹窗
     * 拍照或者相册选择
     */
    private void openPhotoPopup(View v) {
        // The camera-or-album popup is built only after PermissionsUtil reports the camera
        // permission as granted.
        PermissionsUtil.CameraPermissionsUtil(this, new PermissionsUtil.OnPermissionsListener() {
            @Override
            public void onPermissionsListener() {
                TakeOrPickPopup menuWindow = new TakeOrPickPopup(RefundGoodsActivity.this, type1 -> {
                    //打开相机或相册
                    openCamera(type1);
                });
                menuWindow.showAtLocation(LayoutInflater.from(RefundGoodsActivity.this).inflate(R.layout.activity_refund_goods, null),
                        Gravity.BOTTOM, 0, 0);
                // Dims this window to half opacity while the popup is open. The dismiss listener
                // below restores full opacity.
                backgroundAlpha(0.5f);//设置屏幕透明度

                menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //监听窗口关闭事件，恢复成普通透明度
                        backgroundAlpha(1f);
                    }
                });
            }
        });
    }

    private void openCamera(int type) {
        // A choice of 1 from the popup opens the camera. Any other value opens the image picker on
        // external storage.
        if (type == 1) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture intent is started only if some app can handle it. Otherwise the tap does
            // nothing.
            if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(openCameraIntent, REQUEST_CAMERA);
            }
        } else {
            // 获取图片
            Intent getAlbum = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(getAlbum, IMAGE_PICKPHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            if (data != null) {
                // With no output URI supplied, the camera returns a small bitmap in the "data"
                // extra. It is saved to the gallery first, then its path is uploaded.
                savePhoto((Bitmap) data.getExtras().get("data"));
            }
        } else if (resultCode == RESULT_OK && requestCode == IMAGE_PICKPHOTO) {
            // 从相册返回的数据
            Uri uri = data.getData();
            // Asks the media provider for the file path of the picked image, since the upload
            // takes a path rather than a URI. Nothing is uploaded unless the cursor is non-null
            // and has a row.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj,
                    null, null, null);
            if (cursor == null) {
                return;
            }
            String imgPath;
            try {
                // 获取游标
                if (!cursor.moveToFirst()) {
                    return;
                }
                // getColumnIndex gives -1 when the provider does not return the requested column.
                int column_index = cursor.getColumnIndex(proj[0]);
                // 获取图片路径
                imgPath = cursor.getString(column_index);
            } finally {
                // 关闭Cursor
                cursor.close();
            }
            // The uploaded file comes back through addNewPic.
            presenter.postPicFile(imgPath);
        }
    }

    private void savePhoto(Bitmap bitmap) {
        // The save helper passes back the saved file's path, and that path is uploaded through the
        // presenter.
        SaveImageUtils.savePhotoToGallery(this, bitmap, true, path -> {
            presenter.postPicFile(path);
        });
    }

    @Override
    public void setRefundGoodsData(List<RefundGoodsListModel> lists) {
        allGoodsData.clear();
        allGoodsData.addAll(lists);

        // The shrink flag is true only when there are more goods than mCount. For example, 5 goods
        // with mCount 2 start collapsed at 2 rows.
        adapter = new ShrimkAdapter<RefundGoodsListModel>(this, allGoodsData, lists.size() > mCount, mCount, R.layout.item_shopcar_item_recycle) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, RefundGoodsListModel data, int position) {
                holder.setBackgroundResource(R.id.ll_goods_num, R.drawable.shape_corners5dp_stroke_d5d5d5_solid_ededed);

                RefundGoodsModel model = data.getRefundGoodsModel();
                // The expand row's visibility is set again on every bind, based on the size of the
                // list that was delivered.
                if (lists.size() <= mCount) {
                    ll_more.setVisibility(View.GONE);
                } else {
                    ll_more.setVisibility(View.VISIBLE);
                }

                holder.setVisible(R.id.tv_deleteprice_itemcartlist, View.GONE);
                holder.setVisible(R.id.tv_goodsprice_itemshop, View.VISIBLE);

                RadiuImageView radiuImageView = (RadiuImageView) holder.getView(R.id.iv_img_itemcartlist);
                // Loads the first entry of the good's image list, so each good is expected to
                // carry at least one image.
                Glide.with(mContext).load(model.getGoodsImage().get(0)).into(radiuImageView);
                holder.setText(R.id.tv_name_itemcartlist, model.getSaleName());
                holder.setText(R.id.tv_goodsnum_itemcartlist, String.valueOf(data.getCanRefundNum()));
                holder.setText(R.id.tv_specify_itemcartlist, model.getGoodsSpec());
                holder.setText(R.id.tv_goodsprice_itemshop, "￥" + model.getCommodityShopPrice());
                // The status label text comes from the presenter's mapping of the good's status
                // code.
                holder.setText(R.id.tv_nowprice_itemcartlist, presenter.getGoodsStatue(model.getStatus()));
                ((TextView) holder.getView(R.id.tv_nowprice_itemcartlist)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_EE3491, null));
                SelectorImageView im = (SelectorImageView) holder.getView(R.id.siv_shopcaritem);
                // Redraws the tick from the model's flag on every bind, so recycled rows show the
                // correct state.
                im.toggle(data.isCheck());

                im.setOnClickListener(v -> {
                    // Status 2 blocks selection with a packing message. The header's select-all
                    // skips such goods as well.
                    if (model.getStatus() == 2) {
                        onErrorCode("亲，抱歉，该商品已经在打包中，无法申请退款，请稍后尝试退货渠道～");
                        return;
                    }

                    if (data.getCanRefundNum() == 0) {
                        onErrorCode("该商品可退数量已为0");
                        return;
                    }
                    // Unticking always clears the header. Ticking checks the header only when the
                    // selected count equals the total count. For example, with 3 goods where one
                    // is in packing, ticking the other two leaves the header unchecked.
                    if (data.isCheck()) {
                        selectGoods.remove(data);
                        siv_all.toggle(false);
                    } else {
                        selectGoods.add(data);
                        if (selectGoods.size() == lists.size()) {
                            siv_all.toggle(true);
                        }
                    }
                    // The flag is flipped after the list update, so the flag and selectGoods
                    // membership stay in step.
                    data.setCheck(!data.isCheck());
                    if (selectGoods.size() != 0) {
                        sendSelectGoods();
                    } else {
                        // With nothing selected, the three totals are reset to 0.0 on screen
                        // without waiting for a price reply.
                        tv_refundmoney.setText(String.valueOf(0.0));
                        tv_most.setText(String.valueOf(0.0));
                        tv_ship.setText(String.valueOf(0.0));
                    }

                    sendSelectGoods();
                    // Rebinds every row so the ticks and the header match the new selection.
                    this.notifyDataSetChanged();
                });
            }
        };
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        rv_goods.setAdapter(adapter);

        ll_more.setOnClickListener(v -> {
            // The current label decides the direction. "全部展开" expands the list and turns the arrow
            // 180 degrees, and the other label collapses it back.
            if (tv_moreless.getText().toString().equals("全部展开")) {
                tv_moreless.setText("收起");
                adapter.setShrimk(false);
                iv_moreLess.setRotation(180);
            } else {
                tv_moreless.setText("全部展开");
                adapter.setShrimk(true);
                iv_moreLess.setRotation(0);
            }
        });
    }

    @Override
    public void setRefundMoney(double sGetGoods, double ship) {
        // A goods amount of 0 resets all three fields, shipping included. For example, (0, 8.0)
        // shows 0.0 for shipping.
        if (sGetGoods != 0) {
            tv_refundmoney.setText(String.valueOf(sGetGoods));
            tv_most.setText(String.valueOf(sGetGoods));
            tv_ship.setText(String.valueOf(ship));
        } else {
            tv_refundmoney.setText(String.valueOf(0.0));
            tv_most.setText(String.valueOf(0.0));
            tv_ship.setText(String.valueOf(0.0));
        }
    }

    @Override
    public void addNewPic(PostFileModel picm) {
        // The new photo is appended at the end, so the add tile moves one place right and
        // disappears once three photos are held.
        imgs.add(picm);
        addPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess(String pfm) {
        // Removes every photo whose name matches. Removing through the iterator avoids a
        // ConcurrentModificationException during the loop.
        Iterator<PostFileModel> iterator = imgs.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getName().equals(pfm)) {
                iterator.remove();
            }
        }
        addPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAfterSaleReason(TotalListModel<AfterSaleReasonModel> models) {
        // Builds a new dialog on each call. The wheel is non-cyclic, so scrolling stops at the
        // first and last reason.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_refund_reason, null);


        WheelView wheelView = view.findViewById(R.id.reason_selector);
        TextView tv_ok = view.findViewById(R.id.reason_ok);

        ReasonWheelAdapter arrayWheelAdapter = new ReasonWheelAdapter(models.getList());
        wheelView.setCyclic(false);
        wheelView.setAdapter(arrayWheelAdapter);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        Window window = dialog.getWindow();

        // These window settings make the dialog a full-width sheet with a white background,
        // anchored to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        tv_ok.setOnClickListener(v -> {
            // The reason under the wheel's current position is stored for the submit, and its
            // content replaces the placeholder label.
            selectReason = arrayWheelAdapter.getItemData(wheelView.getCurrentItem());
            tv_reason.setText(selectReason.getContent());
            dialog.dismiss();
        });
    }

    @Override
    public void applyRecall() {
        // Called after the presenter reports a successful submit, and simply closes the page.
        finish();
    }

    private void sendSelectGoods() {
        // Builds one entry per selected good, with its full refundable count and its id, plus the
        // page's type. The presenter prices the list and answers through setRefundMoney. An empty
        // selection sends an empty list.
        List<RefundInfoDtoList.RefundInfoDto> dtos = new ArrayList<>();
        for (RefundGoodsListModel m : selectGoods) {
            RefundInfoDtoList.RefundInfoDto dto = new RefundInfoDtoList.RefundInfoDto();
            dto.setGoodsNum(m.getCanRefundNum());
            dto.setId(m.getRefundGoodsModel().getId());
            dtos.add(dto);
        }

        RefundInfoDtoList dtoList = new RefundInfoDtoList();
        dtoList.setList(dtos);
        dtoList.setType(type);
        presenter.getSelectGoodsPriceData(dtoList);
    }

    private Disposable canmerPersion;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The disposable is released only if it has been set.
        if (canmerPersion != null) {
            canmerPersion.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_goods;
    }

    /**
     * Shows the uploaded photos followed by a trailing add tile while there are fewer than three
     * photos.
     */
    private class AddPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * 添加图片的条目类型
         */
        private final static int VIEW = 1;
        /**
         * 展示图片的条目类型
         */
        private final static int ADD_VIEW = 2;

        private static final int MCOUNT = 3;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // VIEW inflates the add tile layout. Every other type inflates a thumbnail with a
            // delete button.
            if (viewType == VIEW) {
                View view = LayoutInflater.from(RefundGoodsActivity.this).inflate(R.layout.item_refundgoodsimg2, parent, false);
                return new FixPicViewHolder(view);
            } else {
                View view = LayoutInflater.from(RefundGoodsActivity.this).inflate(R.layout.item_refundgoodsimg, parent, false);
                return new AddPicViewHolder(view);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FixPicViewHolder) {
                //添加占位图操作
                FixPicViewHolder viewHolder = (FixPicViewHolder) holder;
                // The tile shows how many more photos can be added. For example, with 1 photo it
                // reads "还可添加2张", and with none the count is hidden.
                if (imgs.size() == 0) {
                    viewHolder.riv.setImageResource(R.drawable.bg_addpic);
                    viewHolder.tv_picnum.setVisibility(View.GONE);
                } else {
                    viewHolder.riv.setImageResource(R.drawable.bg_addpic2);
                    viewHolder.tv_picnum.setVisibility(View.VISIBLE);
                    viewHolder.tv_picnum.setText("还可添加" + (3 - imgs.size()) + "张");
                }

                viewHolder.riv.setOnClickListener(RefundGoodsActivity.this::openPhotoPopup);
            } else {
                //展示图片操作
                AddPicViewHolder viewHolder = (AddPicViewHolder) holder;
                // Thumbnails fill positions 0 to size-1, so the position indexes imgs directly.
                Glide.with(RefundGoodsActivity.this).load(imgs.get(position).getUrl()).into(viewHolder.riv);
                viewHolder.civ.setOnClickListener(v -> {
                    // Deletes by the name of the photo at the position captured at bind time. The
                    // removal is reflected through deleteSuccess.
                    presenter.deletePicFile(imgs.get(position).getName());
                });
            }

        }

        @Override
        public int getItemCount() {
            // Worked counts: 0 photos give 1 item (just the tile), 2 photos give 3, and 3 photos
            // give 3 with no tile.
            if (imgs.size() < 3) {
                return imgs.size() + 1;
            }
            return imgs.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (isShowAdd(position)) {
                return VIEW;
            }

            return ADD_VIEW;
        }

        private boolean isShowAdd(int position) {
            // The add tile sits right after the last photo. With 3 photos that position does not
            // exist, so no tile is drawn.
            int size = (imgs.size() == 0 ? 0 : imgs.size());
            return position == size;
        }

        /**
         * Holder for the add tile, with its remaining-count label.
         */
        class FixPicViewHolder extends RecyclerView.ViewHolder {

            TextView tv_picnum;
            RadiuImageView riv;

            public FixPicViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_picnum = itemView.findViewById(R.id.tv_picnum_itemrefundgoods);
                riv = itemView.findViewById(R.id.riv_img_itemrefundgoods);
            }
        }

        /**
         * Holder for one uploaded thumbnail together with its delete icon.
         */
        class AddPicViewHolder extends RecyclerView.ViewHolder {

            TextView tv_picnum;
            RadiuImageView riv;
            CircleImageView civ;

            public AddPicViewHolder(@NonNull View itemView) {
                super(itemView);
                riv = itemView.findViewById(R.id.riv_img_itemrefundgoods);
                tv_picnum = itemView.findViewById(R.id.tv_picnum_itemrefundgoods);
                civ = itemView.findViewById(R.id.civ_delete_itemrefundgoods);
            }
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha between 0 and 1. It is set to 0.5 while the photo popup is
        // open and back to 1 when it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
