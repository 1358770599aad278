/*
 * Drives a product details screen. It fetches product data, brand recommendations and coupons,
 * hands each successful result to the view, and runs the bottom dialog where the user picks a
 * color group, a spec and a quantity before ordering. Every request goes through addDisposable
 * with an observer that treats only the code "100000" as success and otherwise just logs the code.
 * getGoodsDetailsDataSpec must succeed before showBuyGoodsDialog, because it alone fills
 * goodsData. Inside the dialog, the button handlers, the two list adapters and the quantity
 * watcher share numEdittext, selectedSpec, selectedColor, selectedSpecia and watcher, and the
 * chosen indices go back to the view when the dialog is cancelled.
 */
package com.zalneren.storage.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.activity.ConfirmOrderActivity;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.SpecificationsListDTO;
import com.zalneren.storage.bean.datacallback.DisCountModel;
import com.zalneren.storage.bean.datacallback.GoodsDetailsModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.contract.IGoodsDetailsContract;
import com.zalneren.storage.network.impl.GoodsDetailsModelImpl;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.GetBrandGoodsDataModel;
import com.zalneren.storage.network.model.ShopOrderGoodsModel;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.ImageLoader;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.TimeUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.RadiuImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class GoodsDetailsPresenter extends BasePresenter<IGoodsDetailsContract.IGoodsDetailsView> {

    private IGoodsDetailsContract.IGoodsDetailsModel detailsModel;
    private EditText numEdittext;
    private Dialog dialog;
    /**
     * Index of the color group last picked in the dialog; with selectedSpecia it is passed back to
     * the view when the dialog is cancelled.
     */
    private int selectedColor;
    /**
     * Position of the last bound or clicked in-stock spec within the current color group's list.
     */
    private int selectedSpecia;
    /**
     * The spec the order will use. It stays null until an in-stock spec is preselected or clicked,
     * and it is reset to null whenever a different color is picked.
     */
    private SpecificationsListDTO selectedSpec;
    /**
     * Set only by getGoodsDetailsDataSpec; the buy dialog refuses to open while this is null.
     */
    private GoodsDetailsModel goodsData;
    /**
     * The single range-clamping listener on the quantity field, kept so the next setEditTextRange
     * call can remove it before adding its own.
     */
    private TextWatcher watcher;

    public GoodsDetailsPresenter(IGoodsDetailsContract.IGoodsDetailsView baseView) {
        super(baseView);
        detailsModel = GoodsDetailsModelImpl.getInstance();
    }

    /*
    获取商品详情 旧接口
     */

    public void getGoodsDetailsData(String goodsId) {
        // Role is fixed at "1", and the user is the member shop id from the user data held by
        // MyApplication.
        ParamMap paramMap = new ParamMap();
        paramMap.add("commodityId", goodsId)
                .add("role", "1")
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(detailsModel.getGoodsDetailOld(paramMap), new BaseObserver<BaseBean<GoodsDetailsModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<GoodsDetailsModel> response) {
                if (response.getCode().equals("100000")) {
                    // This endpoint passes the whole model to the view but does not store
                    // goodsData, so it alone cannot make the buy dialog usable.
                    getBaseView().setGoodsDetails(response.getData());
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /*
   获取商品详情
    */
    public void getGoodsDetailsDataSpec(String goodsId) {
        ParamMap paramMap = new ParamMap();
        paramMap.add("commodityId", goodsId)
                .add("role", "1")
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(detailsModel.getGoodsDetail(paramMap), new BaseObserver<BaseBean<GoodsDetailsModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<GoodsDetailsModel> response) {
                if (response.getCode().equals("100000")) {
                    // Stored before the view gets the spec list, because the dialog and the order
                    // button read the brand, id, name, picture, price and specs from this copy.
                    goodsData = response.getData();
                    getBaseView().setSpeciData(response.getData().getSpecificationsList());
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /*
   获取该品牌下的其他推荐商品
    */
    public void getBrandDetailsGoodsData(String mBrandActivityId) {
        GetBrandGoodsDataModel getBrandGoodsDataModel = new GetBrandGoodsDataModel();
        getBrandGoodsDataModel.setBrandActivityId(mBrandActivityId);
        // Asks for page 1 with up to 100 items, so at most 100 recommended goods arrive; the
        // server's total is passed to the view along with the list.
        getBrandGoodsDataModel.setPageNum(1);
        getBrandGoodsDataModel.setPageSize(100);
        getBrandGoodsDataModel.setRole(1);
        getBrandGoodsDataModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(detailsModel.getBrandDetailsGoodsData(getBrandGoodsDataModel), new BaseObserver<BaseBean<GoodsListByBrandModel.DataDTO>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<GoodsListByBrandModel.DataDTO> response) {
                if (response.getCode().equals("100000")) {
                    getBaseView().setOtherGoods(response.getData().getList(), response.getData().getTotal());
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /*
    获取优惠券
     */
    public void getActivityDiscount(String mActivityNo) {
        addDisposable(detailsModel.getActivityDiscount(mActivityNo), new BaseObserver<BaseBean<List<DisCountModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<List<DisCountModel>> response) {
                if (response.getCode().equals("100000")) {
                    getBaseView().setDiscountData(response.getData());
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }


    /*领取优惠券*/
    public void reciveCoupon(DisCountModel disCountModel) {


        // Appends the current time in milliseconds to the coupon bill number, so repeated claims
        // of one coupon send different request ids; for example, bill "C1" at 1234 ms gives
        // "C11234".
        String requestId = disCountModel.getBillNo() + System.currentTimeMillis();

        ParamMap paramMap = new ParamMap();
        // Claims one coupon for the current member shop on the "Bapplet" platform. The map is
        // turned into a RequestBody by DataToBodyUtils instead of being passed directly.
        paramMap.add("couponNo", disCountModel.getBillNo())
                .add("memberId", MyApplication.getUserDataDto().getMemberShopId())
                .add("number", "1")
                .add("requestId", requestId)
                .add("usefulPlatform", "Bapplet");


        RequestBody requestBody = DataToBodyUtils.dealData(paramMap);

        addDisposable(detailsModel.reciveCoupon(requestBody), new BaseObserver<BaseBean<JSONObject>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<JSONObject> response) {

                if (response.getCode().equals("100000")) {
                    ToastUtils.showText("领取成功");
                } else {
                    LogUtil.e(response.getCode());
                }

            }

            @Override
            public void onError(String msg) {
                // A failed call is also shown to the user as a toast, while a non-success code is
                // only logged.
                LogUtil.e(msg);
                ToastUtils.showText(msg);
            }
        });

    }


    /*
    加入购物车
     */
    public void addGoodsToCart(AddShopCartModel addShopCartModel) {
        addDisposable(detailsModel.addGoodsToCart(addShopCartModel), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")) {
                    // The success text goes to the view through onErrorCode.
                    getBaseView().onErrorCode("加入购物车成功");
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }



    /*
    设置商品活动的不同状态 显示不同文字
     */
    public String goodsStatus(GoodsDetailsModel.BrandActivityEntityDto model) {
        // Status 1 gives the start time formatted by TimeUtil.longToDateStr1 plus " 开售". Status 2
        // gives "商品售空" only when goodsStatus is 0, and status 3 gives "活动结束". Any other status,
        // and status 2 with goods left, returns null, which callers must handle.
        if (model.getActivityStatus() == 1) {
            return TimeUtil.longToDateStr1(model.getStartingTime()) + " 开售";
        } else if (model.getActivityStatus() == 2) {
            if (model.getGoodsStatus() == 0) {
                return "商品售空";
            } else {
                return null;
            }
        } else if (model.getActivityStatus() == 3) {
            return "活动结束";
        } else {
            return null;
        }
    }


    /*
 设置活动倒计时文字显示
  */
    public String timeStr(GoodsDetailsModel.BrandActivityEntityDto model) {
        // Status 1 counts down to the start and status 2 to the end; every other status returns
        // null.
        if (model.getActivityStatus() == 1) {
            return "距开始还剩";
        } else if (model.getActivityStatus() == 2) {
            return "距结束还剩";
        } else {
            return null;
        }
    }


    /*
    选择商品规格 数量
     */
    public void showBuyGoodsDialog(Context context, Integer selectColor, Integer selectSpec) {

        // Stops the dialog from opening before getGoodsDetailsDataSpec has succeeded.
        if (goodsData == null) {
            ToastUtils.showText("商品数据有误");
            return;
        }

        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_buyershow_specia, null);
        RadiuImageView mImage = customView.findViewById(R.id.buyershow_specia_img);
        TextView mName = customView.findViewById(R.id.buyershow_specia_name);
        TextView salePrice = customView.findViewById(R.id.buyershow_specia_salePrice);
        TextView addCart = customView.findViewById(R.id.buyershow_specia_addCart);
        RecyclerView colorLayout = customView.findViewById(R.id.buyershow_specia_colorspec);
        RecyclerView specLayout = customView.findViewById(R.id.buyershow_specia_spec);
        ImageView close_dialog = customView.findViewById(R.id.dialog_close);
        // The quantity row is made visible explicitly for this dialog.
        customView.findViewById(R.id.buyershow_specia_numbg).setVisibility(View.VISIBLE);
        ImageView ivLess_shopcaritem = customView.findViewById(R.id.iv_less_shopcaritem);
        ImageView ivAdd_shopcaritem = customView.findViewById(R.id.iv_add_shopcaritem);
        // Kept in a field because the spec adapter and setEditTextRange reset and watch it after
        // this method returns.
        numEdittext = customView.findViewById(R.id.tv_goodsnum_itemcartlist);
        // Only sets up the adapters. When their items are bound, an in-stock default spec sets
        // selectedSpec and installs the quantity range.
        setSpeciaList(context, colorLayout, specLayout, goodsData.getSpecificationsList(), selectColor, selectSpec);
        // 加载图片
        ImageLoader.load(context, goodsData.getMainpictureList().get(0).getGoodsPicture(), mImage);
        // 名称
        mName.setText(goodsData.getSaleName());
        // 价格
        salePrice.setText(goodsData.getSaleprice().stripTrailingZeros().toPlainString());


        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(customView);
        dialog.show();
        ControlUtil.setDialog(dialog, ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_topcorners_5dp, null));


        // 关闭
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so the cancel listener below runs and reports
                // the selection back.
                dialog.cancel();
            }
        });

        // 数量减
        ivLess_shopcaritem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This can go below 1. The range watcher then clamps it back; for example, with a
                // range of 1..5, pressing minus at 1 yields 0, which is reset to 1. A cleared field
                // is left as it is.
                if (numEdittext.getText().length() == 0) return;
                int num = Integer.valueOf(numEdittext.getText().toString()) - 1;
                numEdittext.setText(String.valueOf(num));
            }
        });


        // 数量加
        ivAdd_shopcaritem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numEdittext.getText().length() == 0) return;
                // Nothing here caps the count at the stock; the range watcher does. For example,
                // with stock 5, pressing plus at 5 writes 6, which is reset to 5.
                int num = Integer.valueOf(numEdittext.getText().toString()) + 1;
                numEdittext.setText(String.valueOf(num));
            }
        });


        // 确认下单
        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedSpec is only set when an in-stock spec is bound as the default or
                // clicked. If no spec is in stock, this branch is never taken. A cleared quantity
                // orders nothing.
                if (numEdittext.getText().length() == 0) return;
                if(selectedSpec!=null){
                    Intent intent = new Intent(context, ConfirmOrderActivity.class);
                    Bundle bundle = new Bundle();


                    ShopOrderGoodsModel orderGoodsModel = new ShopOrderGoodsModel();
                    // The brand id is held as a string in goodsData and parsed to int here, while
                    // the numeric goods id is turned into a string.
                    orderGoodsModel.setBrandId(Integer.parseInt(goodsData.getBrandId()));
                    orderGoodsModel.setGoodsId(String.valueOf(goodsData.getId()));
                    // Read at click time, after the watcher has clamped it to 1..stock of
                    // selectedSpec. Every path that sets selectedSpec also installs that range.
                    orderGoodsModel.setNum(Integer.valueOf(numEdittext.getText().toString()));
                    orderGoodsModel.setOrderRemarks("");
                    orderGoodsModel.setSpecId(selectedSpec.getSpeId());
                    bundle.putSerializable("list",orderGoodsModel);
                    bundle.putInt("type",1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    ToastUtils.showText("请选择规格");
                }
            }
        });


        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Sends the full spec list with the last chosen color and spec indices back to the
                // view.
                getBaseView().setSelectedSpeciaData(goodsData.getSpecificationsList(), selectedColor, selectedSpecia);
            }
        });

    }


    /**
     * Fills the color grid with one entry per spec group and the spec grid with the specs of the
     * chosen group, where a null selectColor means group 0.
     */
    private void setSpeciaList(Context context, RecyclerView mColorFlowLayout, RecyclerView mSpecFlowLayout, List<GoodsDetailsModel.SpecListDto> mSpeciaList, Integer selectColor, Integer selectSpec) {
        // If the chosen group has no color name or no spec list, nothing is bound and the grids
        // stay empty, so selectedSpec stays null and ordering is refused.
        if (mSpeciaList.get(selectColor == null ? 0 : selectColor).getColor() == null || mSpeciaList.get(selectColor == null ? 0 : selectColor).getList() == null)
            return;
        List<SpecificationsListDTO> specData = new ArrayList<>();
        List<String> colorData = new ArrayList<>();

        // 填充颜色列表数据
        for (GoodsDetailsModel.SpecListDto specData_item : mSpeciaList) {
            specData.addAll(specData_item.getList());
            // colorData is filled in the same order as mSpeciaList, so a color's adapter position
            // is also its group index.
            colorData.add(specData_item.getColor());
        }

        // 默认规格显示
        setSpecData(context, mSpecFlowLayout, mSpeciaList.get(selectColor == null ? 0 : selectColor).getList(), selectSpec);
        // 颜色选择填充
        BaseAdapter mColordAdapter = new BaseAdapter<String>(context, colorData, R.layout.item_checkbox) {
            // Tracks the checked color box of this adapter; the null test below lets only the
            // first matching bind check a box.
            private CheckBox selectView;

            @Override
            protected void convert(Context mContext, BaseViewHolder holders, String item, int select_position) {
                CheckBox view = holders.getView(R.id.cb_onlyitem);
                holders.setText(R.id.cb_onlyitem, item);

                // With no prior choice, position 0 becomes the checked color; otherwise the passed
                // index does. For example, selectColor 2 checks the third color and sets
                // selectedColor to 2.
                if (selectColor == null) {
                    if (selectView == null && select_position == 0) {
                        view.setChecked(true);
                        selectView = view;
                        selectedColor = 0;
                    }
                } else {
                    if (selectView == null && select_position == selectColor) {
                        view.setChecked(true);
                        selectView = view;
                        selectedColor = select_position;
                    }
                }


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The click has already toggled the CheckBox itself. So for a new color
                        // only the old box is unchecked, and for the same color the box is checked
                        // again to undo the toggle.
                        if (selectView != v) {
                            selectedSpec = null;
                            // Picking a new color drops the previous spec and rebinds the spec
                            // grid with 0, which preselects the new group's first spec only when
                            // it has stock.
                            setSpecData(context, mSpecFlowLayout, mSpeciaList.get(select_position).getList(), 0);
                            selectView.setChecked(false);
                            selectView = view;
                            selectedColor = select_position;
                        } else {
                            selectView.setChecked(true);
                        }

                    }
                });
            }
        };

        mColorFlowLayout.setLayoutManager(new GridLayoutManager(context, 4));
        mColorFlowLayout.setAdapter(mColordAdapter);
    }

    /**
     * Binds one group's specs as check boxes. Out-of-stock specs are disabled and greyed, and the
     * in-stock spec at the requested position, or at 0 when selectSpec is null, becomes
     * selectedSpec with quantity range 1..its stock.
     */
    private void setSpecData(Context context, RecyclerView mSpecFlowLayout, List<SpecificationsListDTO> specData, Integer selectSpec) {
        BaseAdapter mSpecAdapter = new BaseAdapter<SpecificationsListDTO>(context, specData, R.layout.item_checkbox) {
            private CheckBox selectView;

            @Override
            protected void convert(Context mContext, BaseViewHolder holders, final SpecificationsListDTO item, int select_position) {
                CheckBox view = holders.getView(R.id.cb_onlyitem);
                holders.setText(R.id.cb_onlyitem, item.getSpeName());
                // A stockNum of zero or less disables the box. A disabled view receives no clicks,
                // so such a spec can never become selectedSpec.
                if (item.getStockNum() <= 0) {
                    view.setEnabled(false);
                    view.setTextColor(context.getResources().getColor(R.color.color_D5D5D5));
                } else {
                    if (selectSpec == null) {   // 初次打开
                        // Only position 0 is considered, so if the first spec has no stock,
                        // nothing is preselected even when a later spec is in stock.
                        if (select_position == 0) {
                            selectView = view;
                            selectedSpec = item;
                            setEditTextRange(1, item.getStockNum());
                            view.setChecked(true);
                            selectedSpecia = 0;
                        }
                    } else {    // 规格列表点击选择
                        // select_position is compared with the unboxed selectSpec; for example, 1
                        // preselects the second spec only if it has stock.
                        if (select_position == selectSpec) {
                            selectView = view;
                            selectedSpec = item;
                            view.setChecked(true);
                            setEditTextRange(1, item.getStockNum());
                            selectedSpecia = select_position;
                        }
                    }

                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (selectView != v) {
                            // selectView can still be null here when nothing was preselected, for
                            // example because the first spec was out of stock.
                            if (selectView != null) {
                                selectView.setChecked(false);
                            }
                            selectView = view;
                            selectedSpec = item;

                            // The field is set to "1" before the new range is installed, so the
                            // old watcher sees a value inside any range. For example, switching
                            // from 4 of a spec with stock 6 to a spec with stock 2 leaves 1, not a
                            // stale 4.
                            numEdittext.setText("1");
                            setEditTextRange(1, item.getStockNum() == 0 ? 1 : item.getStockNum());
                            selectedSpecia = select_position;
                        } else {
                            selectView.setChecked(true);
                        }
                    }
                });
            }
        };
        mSpecFlowLayout.setLayoutManager(new GridLayoutManager(context, 4));
        mSpecFlowLayout.setAdapter(mSpecAdapter);
    }


    /**
     * Removes any earlier watcher so only the latest spec's limits apply; the new watcher captures
     * min and max.
     */
    private void setEditTextRange(int min, int max) {
        if (watcher != null) {
            numEdittext.removeTextChangedListener(watcher);
        }
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each setText inside this callback fires it again, but the new value is already
                // in range, so it stops after one step. For example, with range 1..3, typing 9
                // writes 3 and clearing the field writes 1.
                if (!s.toString().isEmpty()) {
                    int value = Integer.valueOf(s.toString());
                    if (value < min) {
                        numEdittext.setText(min + "");
                    } else if (value > max) {
                        numEdittext.setText(max + "");
                    }
                } else {
                    numEdittext.setText(min + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        numEdittext.addTextChangedListener(watcher);

    }
}
