/*
 * Shows a list of categories, each with a four-column grid of items, plus a QR code image that can
 * be saved to the gallery. initData fires two presenter requests. Their results come back through
 * setStorageList, which builds the nested lists, and setRqCode, which records the QR address and
 * loads it with Glide. Tapping an item opens SchoolDetailActivity with its guide, video and name.
 * The save button first goes through a permission check, then saves the bitmap currently shown in
 * the image view.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.StorageListModel;
import com.zalneren.storage.contract.IStorageSchoolContract;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.presenter.StorageSchoolPresenter;
import com.zalneren.storage.utils.PermissionsUtil;
import com.zalneren.storage.utils.SaveImageUtils;
import com.zalneren.storage.utils.ToastUtils;

import java.util.List;

public class StorageSchoolActivity extends BaseActivity<StorageSchoolPresenter> implements IStorageSchoolContract.IStorageSchoolView {

    private RecyclerView mRecycleview;
    private ImageView mRqcode;
    private Button mSave;
    /**
     * QR address from the last setRqCode call; null until that reply, and used only to decide
     * whether saving is allowed.
     */
    private String codeUrl;
    @Override
    protected StorageSchoolPresenter createPresenter() {
        return new StorageSchoolPresenter(this);
    }

    @Override
    protected void initView() {
        mRqcode=findViewById(R.id.storage_school_rqcode);
        mRecycleview=findViewById(R.id.storage_school_data);
        mSave=findViewById(R.id.storage_school_savepic);
        backListener(true);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionsUtil.CameraPermissionsUtil(StorageSchoolActivity.this, new PermissionsUtil.OnPermissionsListener() {
                    @Override
                    public void onPermissionsListener() {
                        // A set address does not mean the image has loaded, so the bitmap is still
                        // checked below.
                        if (codeUrl==null||codeUrl.isEmpty()){
                            ToastUtils.showText("未设置图片，无法保存");
                            return;
                        }
                        // Saves the pixels already on screen instead of downloading the address
                        // again; if the view has no drawable yet, the bitmap is null and the
                        // second toast is shown.
                        BitmapDrawable bitmapDrawable= (BitmapDrawable) mRqcode.getDrawable();
                        Bitmap bitmap = bitmapDrawable==null?null:bitmapDrawable.getBitmap();
                        if (bitmap==null){
                            ToastUtils.showText("图片获取有误");
                            return;
                        }
                        SaveImageUtils.savePhotoToGallery(StorageSchoolActivity.this,bitmap,true,null);
                    }
                });
            }
        });

    }

    @Override
    protected void initData() {
        presenter.getStorageSchoolList();
        presenter.getShopSetting();
    }

    /**
     * Makes the status bar fully transparent with light icons and lets the layout draw beneath it,
     * since fitsSystemWindows is false.
     */
    @Override
    public void initStatueBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarAlpha(0)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void setStorageList(List<StorageListModel> data) {
        // A new outer adapter replaces any earlier one each time the list arrives.
        BaseAdapter adapter=new BaseAdapter<StorageListModel>(StorageSchoolActivity.this,data,R.layout.item_storage_school) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, StorageListModel item, int select_position) {
                holder.setText(R.id.item_storage_school_title,item.getTypeName());
                // Every outer row builds its own inner adapter from that category's colleges, so
                // each grid shows only its own category's items.
                BaseAdapter<StorageListModel.CollegesDTO> adapter1=new BaseAdapter<StorageListModel.CollegesDTO>(StorageSchoolActivity.this,item.getColleges(),R.layout.item_imgtop_textbuttom) {
                    @Override
                    protected void convert(Context mContext, BaseViewHolder holder, StorageListModel.CollegesDTO item1, int select_position) {
                        holder.setGlidPicture(R.id.iv_itemivtv,StorageSchoolActivity.this,item1.getThumbnail());
                        holder.setText(R.id.tv_itemivtv,item1.getName());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(StorageSchoolActivity.this,SchoolDetailActivity.class);
                                // Passes the guide contents under the key img, the video under
                                // video and the name under title.
                                intent.putExtra("img",item1.getGuideContents());
                                intent.putExtra("video",item1.getVideo());
                                intent.putExtra("title",item1.getName());
                                startActivity(intent);
                            }
                        });
                    }
                };
                RecyclerView recyclerView=holder.getView(R.id.item_storage_school_data);
                // Four items per grid row; a category with 9 items takes three rows (4, 4, 1).
                recyclerView.setLayoutManager(new GridLayoutManager(StorageSchoolActivity.this,4));
                recyclerView.setAdapter(adapter1);
            }
        };
        mRecycleview.setLayoutManager(new LinearLayoutManager(StorageSchoolActivity.this));
        mRecycleview.setAdapter(adapter);
    }


    @Override
    public void setRqCode(DoShopSettingModel shopSettingModel) {
        // Stored before the load starts, so the save button's address check passes even while
        // Glide is still fetching.
        codeUrl=shopSettingModel.getQrCode();
        Glide.with(this).load(shopSettingModel.getQrCode()).into(mRqcode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage_school;
    }
}
