/*
 * Lists the user's saved addresses and lets them search, add, edit, delete and set the default,
 * with every data call going through MyAddressPresenter. The presenter answers through
 * setAddressData, which toggles the empty-state view and either creates the adapter or refreshes
 * it. Add and edit open AddAddressActivity for a result, and any return reloads the list through
 * initData. When the "type" extra is 1, the screen also acts as a picker: tapping a usable address
 * returns it to the caller as a Serializable "address" extra.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.AddressModel;
import com.zalneren.storage.bean.datacallback.AreaModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyAddressContract;
import com.zalneren.storage.presenter.MyAddressPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.SelectorImageView;

public class MyAddressActivity extends BaseActivity<MyAddressPresenter> implements IMyAddressContract.IMyAddressView {

    private RecyclerView rv_address;
    private BaseAdapter<AddressModel> adapter;
    private Button btn_add;
    private EditText et_search;
    /**
     * Read from the "type" extra in initData. The value 1 turns on picker mode during row binding;
     * any other value, including the default 0, leaves rows without a click action.
     */
    private int type;

    /**
     * Request codes for the add and edit screens. onActivityResult does not check them, so both
     * lead to the same reload.
     */
    private static final int ADDADDRESS = 1;
    private static final int UPDATEADDRESS = 2;
    /**
     * Empty-state view, shown when the presenter returns no addresses.
     */
    private View mNothing;

    @Override
    protected MyAddressPresenter createPresenter() {
        return new MyAddressPresenter(this);
    }

    @Override
    protected void initView() {
        rv_address = findViewById(R.id.rv_myaddress);
        btn_add = findViewById(R.id.btn_addaddress_myaddress);
        et_search = findViewById(R.id.et_search_myaddress);
        mNothing = findViewById(R.id.nothing);
        backListener(true);
    }

    @Override
    protected void initListener() {
        // Fires on any editor action, including the IME search key, and sends the trimmed query to
        // the one-argument getMyAddressList. Returning false leaves the event unconsumed, so the
        // default IME handling still runs.
        et_search.setOnEditorActionListener((textView, i, keyEvent) -> {
            presenter.getMyAddressList(et_search.getText().toString().trim());
            ControlUtil.hideKeyboard(textView);
            return false;
        });
    }

    @Override
    protected void initData() {
        // Initial load, without a search filter.
        presenter.getMyAddressList();
        type = getIntent().getIntExtra("type",0);
        btn_add.setOnClickListener(view -> {
            startActivityForResult(new Intent(MyAddressActivity.this,AddAddressActivity.class),ADDADDRESS);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads regardless of request code or result code, so the list is fetched again after
        // every return from AddAddressActivity, including a cancelled one. "type" is also read
        // again.
        initData();
    }

    @Override
    public void setAddressData(TotalListModel<AddressModel> dataList) {
        // dataList and its list must be non-null. An empty list shows mNothing but is still handed
        // to the adapter below.
        if(dataList.getList().size() == 0){
            mNothing.setVisibility(View.VISIBLE);
        }else {
            mNothing.setVisibility(View.GONE);
        }
        // The adapter and its LayoutManager are created only on the first response. Later
        // responses, such as after a search or a reload, reuse the adapter through updateData.
        if(adapter != null){
            adapter.updateData(dataList.getList());
        }else {
            adapter = new BaseAdapter<AddressModel>(MyAddressActivity.this,dataList.getList(),R.layout.item_myaddress) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, AddressModel s, int select_position) {
                    holder.setText(R.id.tv_name_itemmyaddress,s.getName());
                    holder.setText(R.id.tv_tel_itemmyaddress,s.getCellPhoneNo());
                    holder.setText(R.id.tv_address_itemmyaddress,s.getProvinceName()+s.getCityName()+s.getAreaName()+s.getAddress());
                    SelectorImageView siv_def = holder.getView(R.id.siv_defult_itemmyaddress);
                    TextView tv_address = holder.getView(R.id.tv_address_itemmyaddress);
                    // For the default address, the text is rebuilt as HTML with an inline image
                    // tag placed before the address, replacing the plain text set at the top of
                    // convert.
                    if(s.getIsDefault() == 1){
                        // the image source is a drawable resource id, resolved by the ImageGetter below
                        tv_address.setText(Html.fromHtml("<img src='" + R.drawable.hint_address + "'>  "+ s.getProvinceName()+s.getCityName()+s.getAreaName()+s.getAddress(), new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source ) {
                                // Integer.parseInt succeeds because the tag's src was built from
                                // an int resource id. The drawable is given bounds of 35 by 20 dp
                                // because Html draws an image only at the bounds set on it.
                                int resourceId = Integer.parseInt(source);
                                Drawable drawable = ResourcesCompat.getDrawable(getResources(), resourceId, null);
                                if (drawable != null) {
                                    drawable.setBounds(0, 0, Display.dip2px(MyAddressActivity.this,35), Display.dip2px(MyAddressActivity.this,20));
                                }
                                return drawable;
                            }
                        }, null));
                    }else {
                        // Non-default rows keep the plain text set at the top of convert. That
                        // plain text also replaces any inline image left behind when a default
                        // row's view is recycled.
                        tv_address.setCompoundDrawables(null,null,null,null);
                    }

                    // The selector's state is set from the default flag on every bind, so a
                    // recycled view does not keep a previous row's state.
                    siv_def.toggle(s.getIsDefault() == 1);

                    siv_def.setOnClickListener(view -> {
                        // Only an unchecked selector calls updateAddress with this row. Tapping
                        // the current default does nothing.
                        if(siv_def.isChecked() == false){
                            presenter.updateAddress(s);
                        }
                    });

                    // Deletes at once by id, without a confirmation dialog.
                    holder.setOnClickListener(R.id.tv_delete_itemmyaddress, view -> presenter.deleteAddress(s.getId()));

                    // Picker mode. Addresses with isOptional == 1 get a grey background and refuse
                    // selection with a toast; any other address is returned to the caller, and the
                    // screen finishes.
                    if(type == 1){
                        if(s.getIsOptional() == 1){
                            holder.itemView.setBackgroundResource(R.color.color_F8F8F8);
                        }else {
                            holder.itemView.setBackgroundResource(R.color.white);
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(s.getIsOptional() == 1){
                                    ToastUtils.showText("该地址无法使用");
                                }else {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("address",s);
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK,intent);
                                    finish();
                                }
                            }
                        });
                    }

                    // Opens AddAddressActivity in edit mode ("type" 1), preloaded with the row's
                    // fields. The region codes travel as AreaModel objects built from the numeric
                    // ids, with id and code both set to the same value.
                    holder.setOnClickListener(R.id.iv_update_itemmyaddress, view -> {
                        Intent intent = new Intent(MyAddressActivity.this,AddAddressActivity.class);
                        AreaModel city = new AreaModel();
                        city.setCode(String.valueOf(s.getProvince()));
                        city.setId(String.valueOf(s.getProvince()));
                        city.setName(String.valueOf(s.getProvinceName()));
                        AreaModel area = new AreaModel();
                        area.setCode(String.valueOf(s.getArea()));
                        area.setId(String.valueOf(s.getArea()));
                        area.setName(String.valueOf(s.getAreaName()));
                        AreaModel town = new AreaModel();
                        town.setCode(String.valueOf(s.getCity()));
                        town.setId(String.valueOf(s.getCity()));
                        town.setName(String.valueOf(s.getCityName()));
                        intent.putExtra("id",s.getId());
                        intent.putExtra("type",1);
                        intent.putExtra("name",s.getName());
                        intent.putExtra("phone",s.getCellPhoneNo());
                        intent.putExtra("city",city);
                        intent.putExtra("isdefult",s.getIsDefault());
                        intent.putExtra("area",town);
                        intent.putExtra("town",area);
                        intent.putExtra("address",s.getAddress());
                        startActivityForResult(intent,UPDATEADDRESS);
                    });
                }
            };
            // The LayoutManager is attached only here, together with the new adapter, so later
            // responses skip this setup.
            LinearLayoutManager manager = new LinearLayoutManager(MyAddressActivity.this);
            manager.setOrientation(RecyclerView.VERTICAL);
            rv_address.setLayoutManager(manager);
            rv_address.setAdapter(adapter);
        }
    }
}
