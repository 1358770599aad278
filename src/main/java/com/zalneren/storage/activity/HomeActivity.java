/*
 * Hosts the main screen: a pager of five fragments kept in step with a bottom navigation bar.
 * initView reads the saved login JSON from shared preferences. If it is empty, the login screen is
 * started; otherwise Gson parses it and the user is stored on MyApplication. initData asks the
 * presenter for an update check with the installed version code, then builds the pages and the
 * bar. If the presenter calls needUpdate, a dialog can request storage permission and start
 * DownFileService. The page can also change through the "current" intent extra, the home
 * fragment's callback, or an OnJumpListener fired by goToFragment.
 */
package com.zalneren.storage.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.bean.datacallback.UnreadNotifyModel;
import com.zalneren.storage.bean.datacallback.UpdateAppModel;
import com.zalneren.storage.contract.IHomeContract;
import com.zalneren.storage.fragment.brand.BrandFragment;
import com.zalneren.storage.fragment.buyershow.BuyerShowFragment;
import com.zalneren.storage.fragment.home.HomeFragment;
import com.zalneren.storage.fragment.mine.MineFragment;
import com.zalneren.storage.fragment.shopcart.ShoppingCartFragment;
import com.zalneren.storage.presenter.HomePresenter;
import com.zalneren.storage.service.DownFileService;
import com.zalneren.storage.utils.BottomNavigationViewUtils;
import com.zalneren.storage.utils.ProgressDialogManger;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.CustomViewPager;
import com.zalneren.storage.views.PermissionsDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter used below through the presenter field is the HomePresenter built in
 * createPresenter.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements IHomeContract.IHomeView {
    private CustomViewPager mPager;
    private BottomNavigationView bottomNavigationView;
    //当前carrent
    private int current = 0;
    /**
     * Holds the latest update dialog, so the permission callback and the close icon can dismiss
     * it; each needUpdate call replaces it.
     */
    private Dialog dialog;
    /**
     * Subscription to the storage permission request, kept so it can be disposed once permission
     * is granted.
     */
    private Disposable canmerPersion = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 999 means no page was given, so an intent without the extra leaves the page as it is;
        // e.g. current=3 stores 3 and moves to the ShoppingCartFragment page.
        int current = intent.getIntExtra("current", 999);
        if (current != 999) {
            this.current = current;
            mPager.setCurrentItem(current);
        }
    }

    @Override
    protected void initView() {
        mPager = findViewById(R.id.pager);
        //获取用户信息
        SharedPreferences loginInfo = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // The empty-string default makes a missing key and an empty stored value both count as not
        // logged in.
        String userInfo = loginInfo.getString("userInfo", "");
        if (userInfo.isEmpty()) {
            //没有登录
            startActivity(LoginActivity.class, true);
        } else {
            // Gson throws here if the stored string is not valid JSON for LoginModel.
            LoginModel userDataDto = new Gson().fromJson(userInfo, LoginModel.class);
            //保存用户信息
            MyApplication.setUserDataDto(userDataDto);
        }
    }

    @Override
    protected void initData() {
        // The update check is started before the pager is set up.
        updateApp();
        // The order of this list fixes page indices 0 to 4, which the page-change mapping, the
        // navigation switch and the "current" extra all rely on.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new BrandFragment());
        fragmentList.add(new BuyerShowFragment());
        fragmentList.add(new ShoppingCartFragment());
        fragmentList.add(new MineFragment());

        // The cast depends on HomeFragment being at index 0; its callback lets the home page
        // switch the pager to another index.
        HomeFragment mFragment = (HomeFragment) fragmentList.get(0);
        mFragment.setOnCurrentListener(new HomeFragment.OnCurrentListener() {
            @Override
            public void onCurrentListener(int current) {
                mPager.setCurrentItem(current);
            }
        });
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other
        // pages stay started.
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Maps a page index to its menu item, with any index from 4 up falling to mine;
                // e.g. page 2 selects buyer_show.
                int id = i == 0 ? R.id.home : i == 1 ? R.id.brand : i == 2 ? R.id.buyer_show : i == 3 ? R.id.shopcart : R.id.mine;
                bottomNavigationView.setSelectedItemId(id);
                if (i == 3) {
                    Fragment fragment = fragmentList.get(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // With five pages at most four are offscreen, so a limit of 5 keeps every page alive when
        // switching tabs.
        mPager.setOffscreenPageLimit(5);
        mPager.setCanScroll(false);
        // Starts at the index held in current, which is 0 unless it was changed before this point.
        mPager.setCurrentItem(current);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Each tap switches pages without the smooth scroll; returning true lets the bar show the
        // tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                //我的
                case R.id.mine:
                    mPager.setCurrentItem(4, false);
                    break;
                case R.id.home:
                    mPager.setCurrentItem(0, false);
                    break;
                case R.id.brand:
                    mPager.setCurrentItem(1, false);
                    break;
                case R.id.buyer_show:
                    mPager.setCurrentItem(2, false);
                    break;
                case R.id.shopcart:
                    mPager.setCurrentItem(3, false);
                    break;
                default:
                    break;
            }
            return true;
        });

        //图标显示原本的颜色
        bottomNavigationView.setItemIconTintList(null);
        //取消按住时的波纹样式
        bottomNavigationView.setItemRippleColor(null);

        //取消长按的提示
        View menuView = bottomNavigationView.getChildAt(0);
        // Each listener returns true, so the long click is consumed.
        menuView.findViewById(R.id.home).setOnLongClickListener(view -> true);
        menuView.findViewById(R.id.brand).setOnLongClickListener(view -> true);
        menuView.findViewById(R.id.buyer_show).setOnLongClickListener(view -> true);
        menuView.findViewById(R.id.shopcart).setOnLongClickListener(view -> true);
        menuView.findViewById(R.id.mine).setOnLongClickListener(view -> true);

        //去除图标的点击动效果
        BottomNavigationViewUtils.closeAnimation(bottomNavigationView);
        // Selecting home last syncs the bar with page 0, and also goes through the item listener
        // to setCurrentItem(0, false).
        bottomNavigationView.setSelectedItemId(R.id.home);
    }


    /**
     * 检查更新
     */
    private void updateApp() {
        // Looks up this app's PackageInfo with flags 0; only its versionCode is passed to the
        // presenter.
        PackageInfo versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        presenter.updateApp(versionName.versionCode);
    }

    /**
     * Called by the presenter with the update data; each call inflates dialog_app_update into a
     * new MyDialog-styled dialog with a close icon and an update button.
     */
    @Override
    public void needUpdate(UpdateAppModel model) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_app_update, null);
        ImageView iv_close = inflate.findViewById(R.id.iv_close_update);
        Button btn_update = inflate.findViewById(R.id.btn_update);
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(inflate);
        dialog.show();
        btn_update.setOnClickListener(v -> {
            // requestEachCombined emits one combined Permission result for all entries of this
            // array.
            String[] needstrs = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            canmerPersion = new RxPermissions(this)
                    .requestEachCombined(needstrs)
                    .subscribe(permission -> { // will emit 1 Permission object
                        if (permission.granted) {
                            // All permissions are granted !
                            //成功步骤
                            if (null != canmerPersion) {
                                // The result can be emitted during subscribe, before canmerPersion
                                // is assigned, so the null check covers that case.
                                canmerPersion.dispose();
                            }
                            //开启服务，只为后台下载
                            Intent commitData = new Intent(this, DownFileService.class);
                            // The service receives name "down" and, as url, the model's Android
                            // download path; the dialog is then closed.
                            commitData.putExtra("name", "down");
                            commitData.putExtra("url", model.getAndroidPath());
                            startService(commitData);
                            dialog.dismiss();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // At least one denied permission without ask never again
                        } else {
                            // At least one denied permission with ask never again
                            // Need to go to the settings
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ProgressDialogManger.showPerssionDialog(this, PermissionsDialog.TYPE_STORAGE);
                            } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ProgressDialogManger.showPerssionDialog(this, PermissionsDialog.TYPE_CAMERA);
                            }
                        }
                    });

        });
        // Closing only dismisses the dialog, so no download is started.
        iv_close.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Required by the view contract; the unread-notify data is not used on this screen.
     */
    @Override
    public void setUnreadNotify(UnreadNotifyModel unreadNotifyModel) {

    }

    @Override
    public void initStatueBar() {
        // Fits system windows, with a white status bar and dark status bar text.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * Passes the pager to the last registered OnJumpListener; does nothing if none is set.
     */
    public void goToFragment() {
        if (listener != null) {
            listener.onJumpListener(mPager);
        }
    }

    //双击回退监听
    private long firstTime = 0;

    /**
     * A back release more than 2000 ms after the last recorded one shows the press-again hint,
     * saves the time and consumes the event. A release within 2000 ms calls the application's
     * exit() and then falls through to the default handling. E.g. releases at t=0 and t=1500 ms
     * exit; at t=0 and t=2500 ms the second one only shows the hint again. Since firstTime starts
     * at 0, the first release always shows the hint.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastUtils.showText("再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                MyApplication.getInstance().exit();
            }

        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only one listener is held; each setOnJumpListener call replaces the one before it.
     */
    private OnJumpListener listener;

    /**
     * Lets other code receive the pager and change its page when goToFragment is called.
     */
    public interface OnJumpListener {
        void onJumpListener(ViewPager viewPager);
    }

    public void setOnJumpListener(OnJumpListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
