/*
 * Shows the member's level and rights page. initData asks the presenter for the level info and the
 * level picture, and the presenter returns them through setLevelInfo and setLevelImage.
 * setLevelInfo takes the avatar and shop name from the user stored on MyApplication. It writes the
 * current and next level's name, bound member count, order count and order amount into paired text
 * views. The record entry opens PromotionRecordActivity.
 */
package com.zalneren.storage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.bean.datacallback.LevelEquityInfoModel;
import com.zalneren.storage.bean.datacallback.LevelEquityModel;
import com.zalneren.storage.contract.ILevelEquityContract;
import com.zalneren.storage.presenter.LevelEquityPresenter;
import com.zalneren.storage.views.CircleImageView;

public class LevelEquityActivity extends BaseActivity<LevelEquityPresenter> implements ILevelEquityContract.ILevelEquityView {

    private ImageView iv_level;
    private CircleImageView civ_headImg;
    private TextView mName;       //会员名
    private TextView mLevelName;  //会员等级
    private TextView mLevelName1; //会员等级
    private TextView mNextLevelName; //下一会员等级
    private TextView mMemberCount;       //直接+间接 绑定会员数量
    private TextView mNextMemberCount;       //下一等级 直接+间接 绑定会员数量
    private TextView mOunterCount; //直接+间接 会员订单笔数
    private TextView mNextOrderCount; //下一等级 直接+间接
    private TextView mSale; //订单金额
    private TextView mNextSale; //下一等级 订单金额

    @Override
    protected int getLayoutId() {
        return R.layout.activity_level_equity;
    }

    @Override
    protected LevelEquityPresenter createPresenter() {
        return new LevelEquityPresenter(this);
    }

    @Override
    protected void initView() {
        iv_level = findViewById(R.id.level_equity_img);
        civ_headImg = findViewById(R.id.level_equity_head_img);
        mName = findViewById(R.id.level_equity_name);
        mLevelName = findViewById(R.id.level_equity_levelname);
        mLevelName1 = findViewById(R.id.level_equity_levelname1);
        mNextLevelName = findViewById(R.id.level_equity_next_name);
        mMemberCount = findViewById(R.id.level_equity_member_count);
        mOunterCount = findViewById(R.id.level_equity_order_count);
        mSale = findViewById(R.id.level_equity_sale);
        mNextMemberCount = findViewById(R.id.level_equity_next_member_count);
        mNextOrderCount = findViewById(R.id.level_equity_next_order_count);
        mNextSale = findViewById(R.id.level_equity_next_sale);
        findViewById(R.id.level_equity_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PromotionRecordActivity.class, false);
            }
        });
        backListener(true);
    }

    @Override
    public void initStatueBar() {
        // Uses color_1A1919 for the status bar, with light status bar text since dark font is off.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_1A1919).statusBarDarkFont(false).init();
    }

    @Override
    protected void initData() {
        // Both requests start here; each reply fills its own views, so neither depends on the
        // other's result.
        presenter.getMembershipLevelInfo();
        presenter.getMembershipLevelPicture();
    }

    /**
     * Loads the picture at the model's server path into the level image with Glide.
     */
    @Override
    public void setLevelImage(LevelEquityModel model) {
        //设置等级特权图片
        Glide.with(this).load(model.getServerPath()).into(iv_level);

    }

    /**
     * The avatar and shop name come from the user stored on MyApplication, not from the model, so
     * they rely on that user having been set, as HomeActivity does from the saved login info.
     */
    @Override
    public void setLevelInfo(LevelEquityInfoModel model) {
        //设置等级信息
        Glide.with(this).load(MyApplication.getUserDataDto().getImg()).into(civ_headImg);
        mName.setText(MyApplication.getUserDataDto().getShopName());
        // Both level labels show the same text: the current level name followed by 会员.
        mLevelName.setText(model.getMemberLevel().getName() + "会员");
        mLevelName1.setText(model.getMemberLevel().getName() + "会员");
        mNextLevelName.setText(model.getNextLevel().getName() + "会员");
        //本级
        mMemberCount.setText(model.getMemberLevel().getBindRankNum() + "人");
        mOunterCount.setText(model.getMemberLevel().getBillCount() + "笔");
        mSale.setText("￥" + model.getMemberLevel().getBillAmount());
        //下一等级
        mNextMemberCount.setText(model.getNextLevel().getBindRankNum() + "人");
        mNextOrderCount.setText(model.getNextLevel().getBillCount() + "笔");
        mNextSale.setText("￥" + model.getNextLevel().getBillAmount());


    }
}
