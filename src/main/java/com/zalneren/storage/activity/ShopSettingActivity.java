/*
 * Edits a shop's name and customer-service settings and saves them through the presenter. initData
 * asks the presenter for the current settings, which come back through setInitData to fill the
 * form. The user picks platform or personal service with two switches that are kept opposite, and
 * may take or pick a QR code image; the presenter uploads it and returns the result through
 * setNewPic into picUrl. The save button checks the form and builds a DoShopSettingModel, and the
 * activity closes when saveSuccess is called.
 */
package com.zalneren.storage.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.presenter.ShopSettingPresenter;
import com.zalneren.storage.utils.PermissionsUtil;
import com.zalneren.storage.utils.SaveImageUtils;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.TakeOrPickPopup;

import io.reactivex.disposables.Disposable;

public class ShopSettingActivity extends BaseActivity<ShopSettingPresenter> implements IMyShopOwnerContract.IShopSettingView{
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int IMAGE_PICKPHOTO = 0;
    private static final int REQUEST_CAMERA = 1;

    /**
     * 客服功能设置框
     */
    private LinearLayout ll_cusfunc, ll_ownfunc;
    private RelativeLayout rl_setimg;
    /**
     * 开启客服、平台服务、自己服务
     */
    private SwitchCompat sc_startcus, sc_plantform, sc_own;

    private RadiuImageView riv_qrcode;

    private Button btn_save;

    private EditText et_wxcode, et_shopName;

    /**
     * Filled by an upload in this session, or by the QR code loaded in setInitData.
     */
    private PostFileModel picUrl;

    private Disposable canmerPersion;

    private TextView tv_imgtext;

    @Override
    protected ShopSettingPresenter createPresenter() {
        return new ShopSettingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_setting;
    }

    @Override
    protected void initView() {
        //初始化控件
        ll_cusfunc = (LinearLayout) findViewById(R.id.ll_cusfunc_shopsetting);
        ll_ownfunc = (LinearLayout) findViewById(R.id.ll_ownfunc_shopsetting);
        rl_setimg = (RelativeLayout) findViewById(R.id.rl_setimg_shopsetting);
        sc_startcus = (SwitchCompat) findViewById(R.id.sc_startcus_shopsetting);
        sc_plantform = (SwitchCompat) findViewById(R.id.sc_plantform_shopsetting);
        sc_own = (SwitchCompat) findViewById(R.id.sc_own_shopsetting);
        riv_qrcode = (RadiuImageView) findViewById(R.id.riv_img_shopsetting);
        btn_save = (Button) findViewById(R.id.btn_save_shopsetting);
        et_wxcode = (EditText) findViewById(R.id.et_wxcode_shopsetting);
        tv_imgtext = (TextView) findViewById(R.id.tv_imgtext_shopsetting);
        et_shopName = (EditText) findViewById(R.id.shop_setting_shopname);
        backListener(true);
    }

    @Override
    protected void initListener() {
        //个性化服务设置改变监听
        sc_startcus.setOnClickListener(v -> {
            // The service options panel is shown only while customer service is switched on.
            if (sc_startcus.isChecked()) {
                ll_cusfunc.setVisibility(View.VISIBLE);
            } else {
                ll_cusfunc.setVisibility(View.GONE);
            }
        });
        // sc_own and sc_plantform are kept opposite: a click on either sets the other to the
        // reverse state, and the personal-service panel is visible only while sc_own is checked.
        sc_own.setOnClickListener(v -> {
            if (sc_own.isChecked()) {
                sc_plantform.setChecked(false);
                ll_ownfunc.setVisibility(View.VISIBLE);
            } else {
                sc_plantform.setChecked(true);
                ll_ownfunc.setVisibility(View.GONE);
            }
        });
        sc_plantform.setOnClickListener(v -> {
            if (sc_plantform.isChecked()) {
                sc_own.setChecked(false);
                ll_ownfunc.setVisibility(View.GONE);
            } else {
                sc_own.setChecked(true);
                ll_ownfunc.setVisibility(View.VISIBLE);

            }
        });
        rl_setimg.setOnClickListener(v -> {
            openPhotoPopup(v);
        });
        // Save needs a non-blank shop name. With customer service on and personal service chosen,
        // it also needs both a QR image and a WeChat number; otherwise openDialog is shown and
        // nothing is sent.
        btn_save.setOnClickListener(v -> {
            //判断数据否设置完整
            //保存设置
            DoShopSettingModel model = new DoShopSettingModel();
            // The blank check trims the name, but the name is sent untrimmed.
            if (et_shopName.getText().toString().trim().length() == 0) {
                ToastUtils.showText("请输入店铺名");
                return;
            }
            model.setName(et_shopName.getText().toString());
            if (sc_startcus.isChecked()) {
                // Status flags use 1 for on and 0 for off; platform and personal service are
                // always sent as opposite values.
                model.setStartUsingStatus(1);
                if (sc_plantform.isChecked()) {
                    model.setPlatformServiceStatus(1);
                    model.setPersonalServiceStatus(0);
                } else {
                    if (picUrl == null || et_wxcode.getText().toString().trim().length() == 0) {
                        //对话框提示
                        openDialog();
                        return;
                    }
                    model.setPersonalServiceStatus(1);
                    model.setPlatformServiceStatus(0);
                    if (picUrl != null) {
                        model.setQrCode(picUrl.getUrl());
                    }
                    if (et_wxcode.getText().toString().trim().length() != 0) {
                        model.setWechatNumber(et_wxcode.getText().toString().trim());
                    }
                }
            } else {
                // With customer service off, only the start flag is set; the service flags, QR
                // code and WeChat number stay unset on the model.
                model.setStartUsingStatus(0);
            }
            // The shop's member id from MyApplication is sent as the user id.
            model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
            presenter.shopSettingSave(model);
        });
    }

    @Override
    protected void initData() {
        presenter.getShopSetting();
    }

    /**
     * Receives the upload result. Storing it in picUrl is what lets a personal-service save pass
     * its check; the image replaces the placeholder text.
     */
    @Override
    public void setNewPic(PostFileModel url) {
        //赋值映射关系
        picUrl = url;
        //显示图片
        Glide.with(this).load(url.getUrl()).into(riv_qrcode);
        tv_imgtext.setVisibility(View.GONE);
    }

    @Override
    public void saveSuccess() {
        finish();
    }

    @Override
    public void setInitData(DoShopSettingModel model) {
        // Only non-null values overwrite the form, so missing fields keep the layout's defaults.
        if (model.getName()!=null) {
            et_shopName.setText(model.getName());
        }
        // When the start flag is not 1, only the panel is hidden; the switches keep their layout
        // state.
        if (model.getStartUsingStatus() == 1) {
            ll_cusfunc.setVisibility(View.VISIBLE);
            sc_startcus.setChecked(true);
            if (model.getPersonalServiceStatus() == 1) {
                sc_plantform.setChecked(false);
                sc_own.setChecked(true);
                ll_ownfunc.setVisibility(View.VISIBLE);
            } else {
                sc_plantform.setChecked(true);
                sc_own.setChecked(false);
                ll_ownfunc.setVisibility(View.GONE);
            }
        } else {
            ll_cusfunc.setVisibility(View.GONE);
        }
        // An existing QR code URL is wrapped in a new PostFileModel, so a save in personal mode
        // passes without uploading again.
        if (model.getQrCode() != null && !model.getQrCode().isEmpty()) {
            Glide.with(this).load(model.getQrCode()).into(riv_qrcode);
            tv_imgtext.setVisibility(View.GONE);
            picUrl = new PostFileModel();
            picUrl.setUrl(model.getQrCode());
        }
        if (model.getWechatNumber() != null) {
            et_wxcode.setText(model.getWechatNumber());
        }
    }

    private void openPhotoPopup(View view) {
        // The popup is opened only inside the callback of PermissionsUtil.CameraPermissionsUtil.
        PermissionsUtil.CameraPermissionsUtil(this, new PermissionsUtil.OnPermissionsListener() {
            @Override
            public void onPermissionsListener() {
                TakeOrPickPopup takePhotoPopup = new TakeOrPickPopup(ShopSettingActivity.this, new TakeOrPickPopup.OnEventListener() {
                    @Override
                    public void onEventListener(int type) {
                        openCamera(type);
                    }
                });
                // The popup is anchored at the bottom, using a freshly inflated copy of the
                // activity layout as the anchor view.
                takePhotoPopup.showAtLocation(LayoutInflater.from(ShopSettingActivity.this)
                        .inflate(R.layout.activity_shop_setting, null), Gravity.BOTTOM, 0, 0);
                // The window is dimmed to half alpha while the popup shows, and the dismiss
                // listener restores full alpha.
                backgroundAlpha(0.5f);
                takePhotoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
            }
        });
    }

    private void openCamera(int camera) {
        // Type 1 launches the camera only if some app can handle the capture intent; any other
        // type opens the gallery picker.
        if (camera == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    IMAGE_PICKPHOTO);
        }
    }

    /**
     * Changes the alpha of the whole activity window; used to dim it behind the photo popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            // With no output Uri on the capture intent, the camera returns only a small thumbnail
            // Bitmap in the "data" extra. It is saved to the gallery first because the upload
            // takes a file path.
            Bitmap head = (Bitmap) data.getExtras().get("data");
            savePhoto(head);
        } else if (resultCode == RESULT_OK && requestCode == IMAGE_PICKPHOTO) {
            Uri uri = data.getData();
            // The picked content Uri is turned into a file path through the MediaStore DATA
            // column, because the upload takes a path. Nothing is uploaded unless the cursor is
            // non-null and has a row.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cur = this.getContentResolver().query(uri, projection,
                    null, null, null);
            if (cur == null) {
                return;
            }
            String imgfilePath;
            try {
                if (!cur.moveToFirst()) {
                    return;
                }
                int idx = cur.getColumnIndex(projection[0]);
                imgfilePath = cur.getString(idx);
            } finally {
                cur.close();
            }
            //上传图片
            presenter.postPicFile(imgfilePath);
        }
    }

    private void savePhoto(Bitmap bm) {
        // The saved file's path arrives in the callback and is passed on for upload, which later
        // reaches setNewPic.
        SaveImageUtils.savePhotoToGallery(this, bm, true, (str) -> {
            //上传图片拿到映射关系
            presenter.postPicFile(str);
        });
    }

    /**
     * 对话框提示
     */
    public void openDialog() {
        // Builds a custom prompt dialog whose buttons are text views from the layout, wired after
        // the dialog is shown.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_getcamera, null);
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        TextView no = view.findViewById(R.id.no);
        TextView yes = view.findViewById(R.id.yes);
        title.setText("温馨提示");
        message.setText("您还未设置自己的微信，无法开启自己服务");
        no.setText("取消");
        yes.setText("去修改");
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        // Cancel falls back to platform service and hides the personal panel, leaving the form in
        // a state that can be saved.
        no.setOnClickListener(v -> {
            sc_own.setChecked(false);
            ll_ownfunc.setVisibility(View.GONE);
            sc_plantform.setChecked(true);
            dialog.dismiss();
        });
        // Confirm only closes the dialog and leaves personal service selected, so the user can add
        // the missing QR code or WeChat number.
        yes.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the stored subscription, if there is one, when the activity is destroyed.
        if (canmerPersion != null) {
            canmerPersion.dispose();
        }
    }
}
