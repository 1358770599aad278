/*
 * Shows and edits the signed-in user's profile as three grouped QMUI lists, all filled from the
 * shared object returned by MyApplication.getUserDataDto(). Edits go out through
 * presenter.updateUserInfo with a field key and a value. updateInfoData then redraws the row for
 * that key from the same shared object. Avatar changes run through a chain of activity results:
 * camera or gallery, a save step for camera shots, a crop into one fixed file, and finally
 * presenter.postPicFile with the cropped path. The exit button clears the stored login preferences
 * and returns to the login screen.
 */
package com.zalneren.storage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.contract.IMyInfoContract;
import com.zalneren.storage.presenter.MyInfoPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.PermissionsUtil;
import com.zalneren.storage.utils.SaveImageUtils;
import com.zalneren.storage.utils.StringUtil;
import com.zalneren.storage.utils.TimeUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.CircleImageView;
import com.zalneren.storage.views.TakeOrPickPopup;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The presenter field used throughout comes from BaseActivity and is built by createPresenter;
 * updateInfoData is the view callback that refreshes single rows.
 */
public class MyInfoActivity extends BaseActivity<MyInfoPresenter> implements IMyInfoContract.IMyInfoView {
    private QMUIGroupListView mGroupListView;
    /**
     * Request codes let onActivityResult tell which launched screen returned; keep them distinct
     * from one another and from UCrop.REQUEST_CROP, which the same method also handles.
     */
    private static final int IMAGE_PICKPHOTO=0;
    private static final int REQUEST_CAMERA=1;
    private static final int SHOWCROPIMAGE=3;
    private static final int UPDATENICKNAME=2;
    private CircleImageView avatarImage;
    /**
     * Output file Uri for the system crop path, set by startCropImage before the crop intent
     * launches.
     */
    private Uri cropImageUri;
    private QMUICommonListItemView nickName,birthday,sex;
    /**
     * Disposed in onDestroy when non-null.
     */
    private Disposable canmerPersion;
    @Override
    protected MyInfoPresenter createPresenter() {
        return new MyInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        mGroupListView = findViewById(R.id.my_info_group_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_OK to the caller on every back tap, whether or not anything was
                // edited.
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.my_info_exit).setOnClickListener(v ->{
            // Clears every entry in the loginInfo preferences file (mode 0 is MODE_PRIVATE); apply
            // writes to disk asynchronously, but in-memory reads see the cleared values at once.
            SharedPreferences settings = getSharedPreferences("loginInfo", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.apply();
            Intent intent = new Intent();
            intent.setClass(MyInfoActivity.this, LoginActivity.class);
            // CLEAR_TOP reuses a login activity already in the task and drops the activities above
            // it; the login screen is started before MyApplication's exit runs.
            intent.setFlags(Intent . FLAG_ACTIVITY_CLEAR_TOP );
            // 跳转到登录页
            startActivity(intent);
            MyApplication.getInstance().exit();// 关闭所有的Activity
        });
        // Rows created here appear only once a newSection(...).addTo call adds them, and the
        // listener passed alongside each row decides its tap action.
        QMUICommonListItemView headPortrait=mGroupListView.createItemView("头像");
        headPortrait.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        // Inflated with no parent so it can serve as the avatar row's custom accessory;
        // avatarImage is kept as a field so updateInfoData can reload it.
        View view = getLayoutInflater().inflate(R.layout.item_my_info_avatar, null);
        avatarImage = view.findViewById(R.id.item_my_info_avatar_image);
        Glide.with(this).load(MyApplication.getUserDataDto().getImg()).into(avatarImage);
        headPortrait.addAccessoryCustomView(view);
        nickName=mGroupListView.createItemView("昵称");
        nickName.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        nickName.setDetailText(MyApplication.getUserDataDto().getNickName());
        birthday=mGroupListView.createItemView("生日");
        birthday.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Stored birthdays carry a time part, and only the text before the first space is shown,
        // e.g. 1990-03-05 00:00:00 shows as 1990-03-05.
        if (MyApplication.getUserDataDto().getBirthday()==null){
            birthday.setDetailText("请设置生日");
        }else {
            String s=MyApplication.getUserDataDto().getBirthday();
            String[] split = s.split(" ");
            birthday.setDetailText(split[0]);
        }

        sex=mGroupListView.createItemView("性别");
        sex.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // The presenter turns the stored sex code into display text; updateInfoData repeats the
        // same call after a change.
        String modifySex = presenter.modifySex(MyApplication.getUserDataDto().getSex());
        sex.setDetailText(modifySex);

        QMUIGroupListView.newSection(this)
                .addItemView(headPortrait,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup opens only after PermissionsUtil reports the camera permission
                        // as granted; the type chosen in it goes straight to openCamera, which
                        // treats 1 as camera and any other value as gallery.
                        PermissionsUtil.CameraPermissionsUtil(MyInfoActivity.this,new PermissionsUtil.OnPermissionsListener() {
                            @Override
                            public void onPermissionsListener() {
                                TakeOrPickPopup takeOrPickPopup=new TakeOrPickPopup(MyInfoActivity.this, new TakeOrPickPopup.OnEventListener() {
                                    @Override
                                    public void onEventListener(int type) {
                                        openCamera(type);
                                    }
                                });
                                //在底部显示弹窗
                                View rootView=LayoutInflater.from(MyInfoActivity.this).inflate(R.layout.activity_my_info, null);
                                // Gravity.BOTTOM with zero offsets places the popup flush at the
                                // screen bottom; the window stays at half alpha until the dismiss
                                // listener restores it.
                                takeOrPickPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                                //设置背景颜色变暗
                                backgroundAlpha(0.5f);
                                //添加pop窗口关闭事件
                                takeOrPickPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        backgroundAlpha(1f);//0.0-1.0
                                    }
                                });
                            }
                        });
                    }
                })
                .addItemView(nickName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current nickname is passed to the edit screen, and the new one comes
                        // back under the same nickname extra, with UPDATENICKNAME.
                        Intent intent=new Intent(MyInfoActivity.this,ModifyNickNameActivity.class);
                        intent.putExtra("nickname",MyApplication.getUserDataDto().getNickName());
                        startActivityForResult(intent,UPDATENICKNAME);
                    }
                })
                .addItemView(birthday, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectBirth();
                    }
                })
                .addItemView(sex, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSex();
                    }
                })
                .addTo(mGroupListView);
        // Once a birthday exists the row is marked non-clickable (here, as setting its click
        // listener above makes it clickable).
        birthday.setClickable(MyApplication.getUserDataDto().getBirthday()==null);

        QMUICommonListItemView phone=mGroupListView.createItemView("手机号");
        phone.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        TextView accessory=new TextView(this);
        // The phone number appears as a custom TextView formatted by StringUtil.transformMobile,
        // not as detail text.
        accessory.setText(StringUtil.transformMobile(MyApplication.getUserDataDto().getCellPhoneNo()));
        accessory.setTextColor(getResources().getColor(R.color.color_999999));
        phone.addAccessoryCustomView(accessory);
        QMUICommonListItemView wechatManage=mGroupListView.createItemView("绑定微信管理");
        wechatManage.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        View accessoryView = getLayoutInflater().inflate(R.layout.item_my_info_wechat, null);
        TextView wechatStatus=accessoryView.findViewById(R.id.item_my_info_wechat_status);
        wechatManage.addAccessoryCustomView(accessoryView);
        QMUICommonListItemView address=mGroupListView.createItemView("我的地址");
        address.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView logout=mGroupListView.createItemView("注销账号");
        logout.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUIGroupListView.newSection(this)
                .addItemView(phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .addItemView(wechatManage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ChangeBindActivity.class,false);
                    }
                })
                .addItemView(address, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(MyAddressActivity.class,false);
                    }
                })
                .addItemView(logout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(LogOutActivity.class,false);
                    }
                })
                .addTo(mGroupListView);
        QMUICommonListItemView privacy=mGroupListView.createItemView("隐私协议");
        privacy.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView agreement=mGroupListView.createItemView("服务申明");
        agreement.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView version=mGroupListView.createItemView("版本号");
        // If the package lookup fails, the version row gets neither detail text nor an accessory
        // type; otherwise it shows V plus versionName, e.g. 1.2.0 becomes V1.2.0.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            version.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
            String versionName = "V"+info.versionName;
            version.setDetailText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        QMUIGroupListView.newSection(this)
                .addItemView(privacy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // AgreeMentActivity receives type 1 from the privacy row and type 2 from
                        // the service statement row.
                        Intent intent=new Intent(MyInfoActivity.this,AgreeMentActivity.class);
                        intent.putExtra("type",1);
                        startActivity(intent);
                    }
                })
                .addItemView(agreement, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       Intent intent=new Intent(MyInfoActivity.this,AgreeMentActivity.class);
                       intent.putExtra("type",2);
                        startActivity(intent);
                    }
                })
                .addItemView(version, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .addTo(mGroupListView);
    }
    /**
     * Capture starts only when some app can handle ACTION_IMAGE_CAPTURE; with no handler the tap
     * does nothing. No EXTRA_OUTPUT is given, so the camera returns only a small thumbnail Bitmap
     * in the result extras.
     */
    public void openCamera(int type) {
        //type为1时拍照，否则从图库选择
        if (type==1) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
            }
        }else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 激活系统图库，选择一张图片
            startActivityForResult(intent,IMAGE_PICKPHOTO); // 完成上述操作，程序会返回onActivityResult()
        }
    }
    //设置添加屏幕的透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; callers pass 0.5 while the popup is open
        // and 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        //0.0-1.0
        getWindow().setAttributes(lp);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK and UCrop.RESULT_ERROR, such as a cancelled picker, fall
        // through with no effect.
        if ( resultCode == RESULT_OK ) {// RESULT_OK 为 -1
            if ( requestCode == REQUEST_CAMERA ) {//如果是活动REQUEST_CAMERA（1）的返回结果
                if (data!=null) {
                    // The thumbnail under the data extra is first saved to storage so that a file
                    // can be handed to the cropper.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    savePhoto(bitmap);
                }
            } else if ( requestCode == IMAGE_PICKPHOTO ) {//如果是活动IMAGE_PICKPHOTO（0）的返回结果，点击选取图片跳转到图片后的返回结果
                if (data!=null) {
                    Uri uri;
                    // The gallery returns a Uri that UCrop reads directly, so no save step is
                    // needed on this path.
                    uri = data.getData();
                    cropPic(this,uri);
                }
            }else if (requestCode==UPDATENICKNAME){
                if (data!=null){
                    String nickname=data.getStringExtra("nickname");
                    // Only the returned nickname is sent here; the row text changes in
                    // updateInfoData under the key nickName.
                    presenter.updateUserInfo("nickName",nickname);
                }
            } else if (requestCode==SHOWCROPIMAGE){
                if (cropImageUri!=null) {
                }
            }else if (requestCode== UCrop.REQUEST_CROP){
                // UCrop has written to the destination fixed by cropPic or cropPhoto, and that
                // file's path is what goes to presenter.postPicFile.
                Uri resultUri=UCrop.getOutput(data);
                String path = resultUri.getPath();
                presenter.postPicFile(path);
            }
        }else if (resultCode==UCrop.RESULT_ERROR){
            ToastUtils.showText("裁剪系统有误");
            Throwable error = UCrop.getError(data);
            LogUtil.e(error.getMessage());
        }
    }

    /**
     * Sends an image through UCrop into imgs/crop_image.png under the app's external Downloads
     * directory. startCropImage and cropPhoto use the same name, so each crop overwrites the
     * previous file. The folder is created first so UCrop has somewhere to write, and the result
     * returns to onActivityResult as UCrop.REQUEST_CROP.
     */
    public void cropPic(AppCompatActivity activity, Uri uri){
        ContextWrapper cw=new ContextWrapper(this);
        File folder=new File(cw.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/imgs");
        if (!folder.exists())
            folder.mkdirs();
        Uri destinationUri=Uri.fromFile(new File(cw.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/imgs/crop_image.png"));
        UCrop.Options options=new UCrop.Options();
        options.setCompressionQuality(50);//压缩效果
        options.setMaxBitmapSize(8000);//控制最大图片尺寸
        options.withAspectRatio(1,1);//设置裁剪框的形状
        options.setToolbarTitle("裁剪");//裁剪框标题
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);//设置输出格式
        options.setToolbarWidgetColor(ContextCompat.getColor(this,R.color.black));
        // Free-style crop lets the user drag the frame away from the 1:1 shape it starts with.
        options.setFreeStyleCropEnabled(true);//自由截取图片
        UCrop u = UCrop.of(uri,destinationUri);
        u.withOptions(options);
        u.start(this);
    }

    /**
     * Crops through the system crop intent instead of UCrop; savePhoto uses it below API 24. The
     * output file is deleted and recreated empty, and its Uri goes in EXTRA_OUTPUT. With
     * return-data false, the image arrives in that file and not in the result Intent, and the
     * result returns with SHOWCROPIMAGE.
     */
    private void startCropImage(Uri uri) {
        Intent intent=new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri,"image/*");
        intent.putExtra("crop","true");
        // Devices whose manufacturer string contains the checked name get a different aspect pair,
        // all others get 1:1, and every device gets an output of 700 by 700.
        if(Build.MANUFACTURER.contains("HUAWEI")){
            intent.putExtra("aspectX", 9999);
            intent.putExtra("aspectY", 9998);
        }else{
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX",700);
        intent.putExtra("outputY",700);
        intent.putExtra("scaleUpIfNeeded", true);//去黑边
        intent.putExtra("scale", true);

        ContextWrapper cw=new ContextWrapper(this);
        String filePath = cw.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        File file=new File(filePath + ("/imgs/crop_image.png"));
        try {
            if (file.exists())
                file.delete();
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e){
            e.printStackTrace();
        }
        cropImageUri=Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,cropImageUri);
        intent.putExtra("return-data",false);//否则会直接返回bitmap
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        // Grants the handling crop app read and write access to the Intent's data Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent,SHOWCROPIMAGE);
    }

    /**
     * Saves the camera thumbnail through SaveImageUtils and continues in its callback with the
     * saved path. On API 24 and up, the file is exposed as a content Uri through the
     * com.zalneren.storage.provider FileProvider authority and cropped with UCrop. Below 24, a
     * file Uri goes to the system crop intent.
     */
    private void savePhoto(Bitmap bitmap){
        SaveImageUtils.savePhotoToGallery(this, bitmap, true, imgPath -> {
            File crt_cameraPicFile = new File(imgPath);
            if(Build.VERSION.SDK_INT>=24) {
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.zalneren.storage.provider", crt_cameraPicFile);
                cropPic(this,uri);
            } else {
                Uri uri=Uri.fromFile(crt_cameraPicFile);
                startCropImage(uri);
            }
        });
    }

    /**
     * Same UCrop flow and fixed output file as cropPic, but with an English toolbar title, white
     * toolbar widgets and custom cancel and crop icons.
     */
    public void cropPhoto(Uri u) {
        UCrop.Options options=new UCrop.Options();
        options.setCompressionQuality(50);//压缩效果
        options.setMaxBitmapSize(8000);//控制最大图片尺寸
        options.withAspectRatio(1,1);//设置裁剪框的形状
        options.setToolbarTitle("Crop picture");//裁剪框标题
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);//设置输出格式
        options.setToolbarWidgetColor(ContextCompat.getColor(this,R.color.white));
        options.setToolbarCancelDrawable(R.drawable.icon_back);
        options.setToolbarCropDrawable(R.drawable.a);

        options.setFreeStyleCropEnabled(true);//自由截取图片
        ContextWrapper cw=new ContextWrapper(this);
        File descFile =new File(cw.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/imgs/crop_image.png");
        Uri descUri=Uri.fromFile(descFile);
        UCrop u2=UCrop.of(u,descUri);
        u2.withOptions(options);
        u2.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (canmerPersion!=null)
            canmerPersion.dispose();
    }

    /**
     * Opens a wheel picker for year, month and day that starts on today and is bounded above by
     * today, so a future birthday cannot be picked.
     */
    private void showSelectBirth(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar startDate = Calendar.getInstance();
        Calendar startDate1 = Calendar.getInstance();
        // Calendar months are zero-based, so set(1900,1,1) makes the lower bound 1 February 1900.
        startDate1.set(1900,1,1);
        Calendar endDate = Calendar.getInstance();
        // Both the default selection and the upper bound come from TimeUtil.getNowDateShort1.
        Date nowDate = TimeUtil.getNowDateShort1();
        endDate.setTime(nowDate);
        //默认显示时间
        try {
            startDate.setTime(nowDate);
        } catch (Exception e) {
        }
        //设置时间选择监听
        OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // yyyy-MM-dd pads month and day, and a midnight time part is appended, e.g.
                // picking 5 March 1990 sends 1990-03-05 00:00:00.
                String birth = simpleDateFormat.format(date);
                //提交选择的生日
                presenter.updateUserInfo("birthday",birth+" 00:00:00");
            }
        };
        TimePickerBuilder pvTime = new TimePickerBuilder(this, timeSelectListener);
        pvTime.setDate(startDate)
                .setRangDate(startDate1,endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D);
        // Non-cyclic wheels stop at the range ends instead of wrapping round.
        TimePickerView pOptions = pvTime .isCyclic(false).build();
        pOptions.show();
    }

    @Override
    public void updateInfoData(String name) {
        switch (name){
            case "birthday":
                String s = MyApplication.getUserDataDto().getBirthday();
                String[] split = s.split(" ");
                birthday.setDetailText(split[0]);
                break;
            case "sex":
                String modifySex = presenter.modifySex(MyApplication.getUserDataDto().getSex());
                sex.setDetailText(modifySex);
                break;
            case "nickName":
                nickName.setDetailText(MyApplication.getUserDataDto().getNickName());
                break;
            case "img":
                Glide.with(this).load(MyApplication.getUserDataDto().getImg()).into(avatarImage);
                break;
            default:break;
        }
    }

    /**
     * Dialog-based birthday entry with a DatePicker capped at the current time. DatePicker months
     * are zero-based, hence the +1, and nothing is zero-padded, so 5 March 1990 sends 1990-3-5
     * 00:00:00, where showSelectBirth would send 1990-03-05.
     */
    private void selectTime(){
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_datepick, null);
        final DatePicker startTimePicker = (DatePicker) inflate.findViewById(R.id.dp_start_datepick);
        startTimePicker.setMaxDate(System.currentTimeMillis());
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setView(inflate);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int month = startTimePicker.getMonth() + 1 ;
                String birth=startTimePicker.getYear()+"-"+month+"-"+startTimePicker.getDayOfMonth()+" 00:00:00";
                presenter.updateUserInfo("birthday",birth);
            }
        });
        builder.setNegativeButton("取消",null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Keeps the soft keyboard hidden when the dialog window opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Lists the three options in a RecyclerView inside a dialog, sends the chosen value through
     * the presenter under the key sex, then closes the dialog.
     */
    private void selectSex(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cancelorder, null);
        RecyclerView recyclerView=view.findViewById(R.id.rv_data_dialog);
        List<String> sexes=new ArrayList<>();
        sexes.add("男");
        sexes.add("女");
        sexes.add("未知");
        BaseAdapter<String> adapter=new BaseAdapter<String>(this,sexes,R.layout.item_matchtext) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, String item, int select_position) {
                holder.setText(R.id.tv_matchtext_itemtext,item);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        ControlUtil.setDialog(dialog);
        adapter.setOnItemClickListener((itemView, i) ->{
            // Adapter positions start at 0, so the first entry sends 1, the second 2 and the third
            // 3.
            presenter.updateUserInfo("sex",String.valueOf(i+1));
            dialog.dismiss();
        });
    }
}
