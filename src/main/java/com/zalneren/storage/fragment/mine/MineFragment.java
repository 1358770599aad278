/*
 * Builds an account screen with a header (avatar, nickname, level, shop name), a money summary, a
 * five-entry order row with count badges, a four-entry shop row and an eleven-entry tool grid,
 * where tapping an entry opens another activity. initView looks up the views and wires the header
 * listeners, and initData fills the rows and grid. Requests go to MinePresenter, whose answers
 * come back through the IMineContract.IMineView callbacks below and are written into those views.
 * initData also checks protocol status and, unless the answer is "true", fetches the protocols and
 * shows a modal agreement dialog. Order badges read mineOrderNumModel, which setOrderNum stores
 * and the order adapter's convert reads.
 */
package com.zalneren.storage.fragment.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.BindBankCardActivity;
import com.zalneren.storage.activity.DiscountActivity;
import com.zalneren.storage.activity.FeedbackActivity;
import com.zalneren.storage.activity.HelpServiceActivity;
import com.zalneren.storage.activity.InvitateShopOwnerActivity;
import com.zalneren.storage.activity.LevelEquityActivity;
import com.zalneren.storage.activity.MyAddressActivity;
import com.zalneren.storage.activity.MyFollowActivity;
import com.zalneren.storage.activity.MyForwardActivity;
import com.zalneren.storage.activity.MyInfoActivity;
import com.zalneren.storage.activity.MyInviteActivity;
import com.zalneren.storage.activity.MyMemberActivity;
import com.zalneren.storage.activity.MyOrderActivity;
import com.zalneren.storage.activity.MyProfitActivity;
import com.zalneren.storage.activity.MyRefundActivity;
import com.zalneren.storage.activity.MyShopownerActivity;
import com.zalneren.storage.activity.ProtocolActivity;
import com.zalneren.storage.activity.ScanCodeSortActivity;
import com.zalneren.storage.activity.ShareMyShopActivity;
import com.zalneren.storage.activity.ShopSettingActivity;
import com.zalneren.storage.activity.StorageSchoolActivity;
import com.zalneren.storage.activity.WithdrawalBalanceActivity;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.MineMoneyCenterModel;
import com.zalneren.storage.bean.datacallback.MineOrderNumModel;
import com.zalneren.storage.bean.datacallback.ProtocolModel;
import com.zalneren.storage.contract.IMineContract;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.presenter.MinePresenter;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.StringUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.CircleImageView;
import com.zalneren.storage.views.SelectorImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Neither presenter nor mContext is declared here, so both are inherited from BaseFragment, and
 * presenter is the instance returned by createPresenter.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements IMineContract.IMineView {
    private RecyclerView rv_myOrder;
    private RecyclerView rv_myShoper;
    private LinearLayout ll_allOrder;
    private TextView tv_alldeal;
    private TextView tv_daymake;
    private TextView tv_daysave;
    private TextView tv_monthmake;
    private TextView tv_monthsave;
    private TextView tv_allmake;
    private TextView tv_allsave;
    private TextView tv_wiatCash;
    private TextView tv_canWithDrawal;
    private TextView tv_withdrawal;
    private BaseAdapter<String> orderAdapter;
    private TextView tv_name;
    private TextView tv_num;
    private TextView tv_shopName;
    private TextView tv_level;
    private CircleImageView iv_avatar;
    private LinearLayout iv_mineCode;
    private GridView rv_tools;

    /**
     * Latest order counts passed to the badge logic on every order-row bind; it is null until the
     * first setOrderNum arrives, and convert passes it on as it stands.
     */
    private MineOrderNumModel mineOrderNumModel;
    // Number of protocols currently ticked in the protocol dialog
    private int selectedCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter createPresenter() {
        // The presenter receives this fragment as its view, so its results come back through the
        // callback methods of this class.
        return new MinePresenter(this);
    }

    @Override
    public void initView(View v) {
        // Only finds views and wires the header listeners here; no data is shown until the
        // presenter callbacks fill the text views.
        iv_avatar = (CircleImageView) v.findViewById(R.id.mine_avatar);
        rv_tools = (GridView) v.findViewById(R.id.rv_fragment_mine_tools);
        ll_allOrder = (LinearLayout) v.findViewById(R.id.ll_allorder_mine);
        rv_myOrder = (RecyclerView) v.findViewById(R.id.rv_myorder_mine);
        rv_myShoper = (RecyclerView) v.findViewById(R.id.rv_mineshoper_mine);
        tv_alldeal = (TextView) v.findViewById(R.id.tv_monthdeal_mine);
        tv_daymake = (TextView) v.findViewById(R.id.tv_daymake_mine);
        tv_daysave = (TextView) v.findViewById(R.id.tv_daysave_mine);
        tv_monthmake = (TextView) v.findViewById(R.id.tv_monthmake_mine);
        tv_monthsave = (TextView) v.findViewById(R.id.tv_monthsave_mine);
        tv_allmake = (TextView) v.findViewById(R.id.tv_allmake_mine);
        tv_allsave = (TextView) v.findViewById(R.id.tv_allsave_mine);
        tv_wiatCash = (TextView) v.findViewById(R.id.tv_waitcash_mine);
        tv_canWithDrawal = (TextView) v.findViewById(R.id.tv_canwithdrawal_mine);
        tv_withdrawal = (TextView) v.findViewById(R.id.tv_withdrawal_mine);
        tv_name = (TextView) v.findViewById(R.id.frag_mine_name);
        tv_num = (TextView) v.findViewById(R.id.frag_mine_num);
        tv_shopName = (TextView) v.findViewById(R.id.frag_mine_shopName);
        tv_level = (TextView) v.findViewById(R.id.frag_mine_level);
        iv_mineCode = v.findViewById(R.id.mine_minecode);
        v.findViewById(R.id.mine_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, LevelEquityActivity.class));
            }
        });
        v.findViewById(R.id.mine_descript).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is rebuilt on each tap with a fresh inflate, so nothing is kept
                // between openings; the button inside the layout is its only dismiss path set
                // here.
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_money_agree, null);
                Dialog dialog = new Dialog(mContext, R.style.MyDialog);
                dialog.setContentView(inflate);
                dialog.show();
                inflate.findViewById(R.id.money_agree_iknow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        ll_allOrder.setOnClickListener((View v2) -> {
            Intent intent = new Intent(getActivity(), MyOrderActivity.class);
            startActivity(intent);
        });
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 routes the return through onActivityResult, which reloads user
                // info so header edits made in that screen show up.
                startActivityForResult(new Intent(getActivity(), MyInfoActivity.class), 1);
            }
        });

        tv_withdrawal.setOnClickListener((View v2) -> {

            // Asks for the first page of up to 100 bank cards of the current member shop; the
            // presenter's answer arrives in isHaveBind, which decides between the bind prompt and
            // the withdrawal screen.
            ParamMap paramMap = new ParamMap();
            paramMap.add("pageNum", "1").add("pageSize", "100").
                    add("memberShopId", MyApplication.getUserDataDto().getMemberShopId());
            presenter.getBankCard(paramMap);

        });
        tv_shopName.setOnClickListener(v2 -> startActivity(new Intent(mContext, ShopSettingActivity.class)));
        iv_mineCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyInviteActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so order badges, money figures and shop status are refreshed
        // whenever the user comes back from any screen opened here.
        presenter.getOrderNum();
        presenter.getMoneyCenter();
        presenter.getShopStatus();
    }

    @Override
    public void initData() {
        // User info and protocol status are requested only here, once per initData, unlike the
        // three requests repeated in onResume.
        presenter.getUserInfo();
        presenter.getOrderNum();
        presenter.getProtocolStatus();

        List<String>  orderList = new ArrayList<>();
        orderList.add("待付款");
        orderList.add("待发货");
        orderList.add("待收货");
        orderList.add("已完成");
        orderList.add("售后");
        // Indexed by select_position in convert, so it must keep one image per entry of orderList
        // and in the same order.
        int [] sendImgs = {
                R.drawable.icon_nopay,
                R.drawable.icon_nosend,
                R.drawable.icon_send,
                R.drawable.icon_geted,
                R.drawable.icon_aftersale,
        };
        // Kept in a field because setOrderNum calls notifyDataSetChanged on it to redraw the
        // badges.
        orderAdapter = new BaseAdapter<String>(getActivity(), orderList, R.layout.item_imgtop_textbuttom) {

            @Override
            protected void convert(Context mContext, BaseViewHolder holder, String item, int select_position) {
                holder.setText(R.id.tv_itemivtv, item);
                holder.setImageResource(R.id.iv_itemivtv, sendImgs[select_position]);
                // Each bind hands the badge view, the shared model and the row position to the
                // presenter, which fills that entry's count.
                presenter.setRedDotData((TextView) holder.getView(R.id.unreadnotify), mineOrderNumModel, select_position);
            }
        };
        // Five columns lay all five order entries out in a single row.
        GridLayoutManager orderManager = new GridLayoutManager(getActivity(), 5);
        rv_myOrder.setLayoutManager(orderManager);
        rv_myOrder.setAdapter(orderAdapter);
        // The last entry is after-sales and opens the refund list instead of the order list
        orderAdapter.setOnItemClickListener((View v, int position) -> {
            Intent intent;
            // Positions 0 to 3 open the order list with type position + 1, so tapping the third
            // entry (position 2) sends type 3; only position 4 reaches the else branch.
            if (position != orderList.size() - 1) {
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("type", position + 1);
            } else {
                intent = new Intent(getActivity(), MyRefundActivity.class);
            }
            startActivity(intent);
        });

        List<String> shopList = new ArrayList<>();
        shopList.add("邀请店长");
        shopList.add("我的店长");
        shopList.add("分享我的店铺");
        shopList.add("店铺设置");
        // Must stay parallel to shopList, as convert reads shopImgs[select_position].
        int [] shopImgs = {
                R.drawable.icon_invitegroup,
                R.drawable.icon_mygroup,
                R.drawable.icon_shareshop,
                R.drawable.icon_shopset
        };
        BaseAdapter shopAdapter = new BaseAdapter<String>(getActivity(), shopList, R.layout.item_imgtop_textbuttom) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, String item, int select_position) {
                holder.setText(R.id.tv_itemivtv, item);
                holder.setImageResource(R.id.iv_itemivtv, shopImgs[select_position]);
            }
        };
        // Four columns fit the four shop entries in one row.
        GridLayoutManager shopManager = new GridLayoutManager(getActivity(), 4);
        rv_myShoper.setLayoutManager(shopManager);
        rv_myShoper.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener((View v, int position) -> {
            // Positions follow the order of shopList; any other position starts nothing.
            if (position == 0)
                startActivity(new Intent(getActivity(), InvitateShopOwnerActivity.class));
            else if (position == 1)
                startActivity(new Intent(getActivity(), MyShopownerActivity.class));
            else if (position == 2)
                startActivity(new Intent(getActivity(), ShareMyShopActivity.class));
            else if (position == 3)
                startActivity(new Intent(getActivity(), ShopSettingActivity.class));
        });
        // drawable_img and str_txt are parallel; the loop below runs over drawable_img.length, so
        // str_txt must be at least as long or building the map list throws.
        int[] drawable_img = {
                R.drawable.ic_mine_scan,
                R.drawable.ic_mine_coupon,
                R.drawable.ic_mine_invite,
                R.drawable.ic_mine_member,
                R.drawable.ic_mine_order,
                R.drawable.ic_mine_follow,
                R.drawable.ic_mine_forward,
                R.drawable.ic_mine_address,
                R.drawable.ic_mine_colleague,
                R.drawable.ic_mine_feedback,
                R.drawable.ic_mine_help
        };
        String[] str_txt = {
                "扫码分捡",
                "我的优惠券",
                "我的邀请码",
                "我的团员",
                "销售订单",
                "我的关注",
                "我的转发",
                "收货地址",
                "仓大学院",
                "意见反馈",
                "帮助与服务"
        };
        // Each map holds an Integer under "img" and a String under "str"; GridAdapter.getView
        // reads exactly these keys.
        List<Map<String, Object>> mapList = new ArrayList<>();
        for(int i=0;i<drawable_img.length;i++){
            Map<String, Object> map = new HashMap<>();
            map.put("img", drawable_img[i]);
            map.put("str", str_txt[i]);
            mapList.add(map);
        }
        // Positions are tested out of numeric order, with 2 checked last, but each of 0 to 10
        // starts exactly one activity matching the order of the arrays above.
        rv_tools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    startActivity(new Intent(getActivity(), ScanCodeSortActivity.class));
                }else if (position == 1) {
                    startActivity(new Intent(getActivity(), DiscountActivity.class));
                }else if (position == 3) {
                    startActivity(new Intent(getActivity(), MyMemberActivity.class));
                }else if (position == 4) {
                    startActivity(new Intent(getActivity(), MyProfitActivity.class));
                }else if (position == 5) {
                    startActivity(new Intent(getActivity(), MyFollowActivity.class));
                }else if (position == 6) {
                    startActivity(new Intent(getActivity(), MyForwardActivity.class));
                }else if (position == 7){
                    startActivity(new Intent(getContext(), MyAddressActivity.class));
                }else if (position == 8){
                    startActivity(new Intent(getContext(), StorageSchoolActivity.class));
                }else if (position == 9){
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                }else if (position == 10){
                    startActivity(new Intent(getActivity(), HelpServiceActivity.class));
                }else if (position == 2) {
                    startActivity(new Intent(getActivity(), MyInviteActivity.class));
                }
            }
        });


        // The listener is attached before the adapter, which is fine because clicks only arrive
        // after items exist.
        rv_tools.setAdapter(new GridAdapter(mapList));

    }

    @Override
    public void isHaveBind(int cardNum) {
        // A count of zero shows a prompt whose positive button opens bank-card binding; any other
        // count goes straight to withdrawal.
        if (cardNum == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_getcamera, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView message = (TextView) view.findViewById(R.id.message);
            TextView no = (TextView) view.findViewById(R.id.no);
            TextView yes = (TextView) view.findViewById(R.id.yes);
            title.setText("提示");
            message.setText("店铺暂未绑定银行卡，无法提现，请先绑定银行卡");
            no.setText("暂不绑定");
            yes.setText("立即绑定");
            // The AlertDialog wraps the custom layout, so its own title and buttons are unused and
            // the inflated views carry the text and clicks.
            AlertDialog dialog = new AlertDialog.Builder(mContext).setView(view).create();
            dialog.show();
            no.setOnClickListener(view1 -> {
                dialog.dismiss();
            });
            // Starting the bind screen first and then dismissing keeps the prompt from flashing
            // away before the new activity appears.
            yes.setOnClickListener(view1 -> {
                startActivity(new Intent(mContext, BindBankCardActivity.class));
                dialog.dismiss();
            });
        } else {
            startActivity(new Intent(mContext, WithdrawalBalanceActivity.class));
        }
    }

    @Override
    public void updateInfoData() {
        // All four header values are read from the application-wide user data, so they reflect
        // whatever the presenter stored there before calling back.
        Glide.with(mContext).load(MyApplication.getUserDataDto().getImg()).into(iv_avatar);
        tv_name.setText(MyApplication.getUserDataDto().getNickName());
        // The member shop id is passed through StringUtil.transformMobile and then a closing
        // full-width bracket is appended.
        tv_num.setText(StringUtil.transformMobile(MyApplication.getUserDataDto().getMemberShopId()) + "）");
        tv_level.setText(MyApplication.getUserDataDto().getMemberLevel().getName() + "会员");
    }

    @Override
    public void setShopData(DoShopSettingModel data) {
        // A null or empty name shows the placeholder prompt instead of a blank header.
        if (data.getName() != null && !data.getName().isEmpty())
            tv_shopName.setText(data.getName());
        else
            tv_shopName.setText("请设置店铺名称");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads user info on any return, whatever requestCode or resultCode, so a cancelled edit
        // still triggers a refresh.
        presenter.getUserInfo();
    }

    @Override
    public void setMoneyCenter(MineMoneyCenterModel result) {
        // Each text is copied straight from the model without formatting, so the model's strings
        // are shown exactly as received.
        tv_alldeal.setText(result.getPayMoneyByMonth());
        tv_daysave.setText(result.getSaveMoneyByDay());
        tv_daymake.setText(result.getMakeMoneyByDay());
        tv_monthmake.setText(result.getMakeMoneyByMonth());
        tv_monthsave.setText(result.getSaveMoneyByMonth());
        tv_allmake.setText(result.getMakeMoneyBySum());
        tv_allsave.setText(result.getSaveMoneyBySum());
        tv_wiatCash.setText(result.getToBeWithdrawn());
        tv_canWithDrawal.setText(result.getWithdrawable());
    }

    @Override
    public void setOrderNum(MineOrderNumModel result) {
        // The model is stored before notifying so the rebinding convert calls already see the new
        // counts.
        mineOrderNumModel = result;
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void protocolStatusResponse(String msg) {
        // A reply of exactly "true" means nothing more is needed; any other text fetches the
        // protocol list and leads to protocolResponse.
        if(msg.equals("true"))return;
        presenter.getProtocol();
    }

    @Override
    public void protocolResponse(List<ProtocolModel> data) {
        // The count starts at none ticked, and each checkbox tap moves it by one. Agree only goes
        // through once it equals data.size().
        selectedCount = 0;
        // Inflated without a parent because the layout is handed to a Dialog below rather than
        // attached to this fragment's views.
        View protocol = LayoutInflater.from(mContext).inflate(R.layout.dialog_protocol, null);
        ImageView close = (ImageView) protocol.findViewById(R.id.protocol_close);
        RecyclerView rv = (RecyclerView) protocol.findViewById(R.id.protocol_recyc);
        Button btnAgree = (Button) protocol.findViewById(R.id.btn_agree);

        BaseAdapter<ProtocolModel> adapter = new BaseAdapter<ProtocolModel>(mContext, data, R.layout.item_procotol) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, ProtocolModel item, int select_position) {
                holder.setText(R.id.protocol_name, item.getName());
                SelectorImageView siv = (SelectorImageView) holder.getView(R.id.protocol_siv);
                // The checkbox tap only flips that box and moves the shared counter; the row tap
                // below opens the protocol text instead.
                holder.setOnClickListener(R.id.protocol_siv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (siv.isChecked()) {
                            siv.toggle(false);
                            selectedCount--;
                        } else {
                            siv.toggle(true);
                            selectedCount++;
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title and the protocol contents travel as extras under the keys
                        // "title" and "contant", which the opened activity reads.
                        Intent intent = new Intent(mContext, ProtocolActivity.class);
                        intent.putExtra("title", item.getName());
                        intent.putExtra("contant", item.getProtocolContents());
                        startActivity(intent);
                    }
                });
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        // With cancel disabled, back presses and outside touches leave the dialog open, so it
        // closes only through Agree or the close icon.
        dialog.setCancelable(false);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With three protocols, ticking all three makes the count 3 and Agree calls
                // createProtocol; unticking one drops it to 2 and only the toast appears.
                if (selectedCount == data.size()) {
                    presenter.createProtocol();
                    dialog.dismiss();
                } else {
                    ToastUtils.showText("请先阅读并同意相关协议");
                }
            }
        });
        dialog.setContentView(protocol);
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Inner class so getView can use the fragment's getActivity and mContext when inflating and
     * sizing items.
     */
    class GridAdapter extends android.widget.BaseAdapter {
        private List<Map<String, Object>> data;
        public GridAdapter(List<Map<String, Object>> list){
            this.data = list;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id, since the list has no other key.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View view1;
            // A recycled view is reused as is, and every field is rewritten below so no old icon
            // or label stays.
            if (view == null) {
                view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_imgtop_textbuttom, viewGroup, false);
            }else {
                view1 = view;
            }
            ImageView iv = view1.findViewById(R.id.iv_itemivtv);
            TextView tv = view1.findViewById(R.id.tv_itemivtv);
            // The stored Integer is unboxed back to the drawable id put in by initData.
            iv.setImageResource((int)data.get(i).get("img"));
            tv.setText(data.get(i).get("str").toString());
            // The icon is set to 35 dp square on every bind by editing its existing layout params,
            // converted to pixels through Display.dip2px.
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.height = Display.dip2px(mContext, 35);
            layoutParams.width = Display.dip2px(mContext, 35);
            return view1;
        }
    }
}
