/*
 * Lets the user create a new shipping address or edit an existing one, and sends it through
 * AddAddressPresenter. In edit mode (nonzero "type" extra) the form and the selected regions are
 * filled from intent extras. Regions come from one of two sources: the three-level CityPicker
 * dialog, whose lists are loaded by chained presenter calls, or the pasted free-text address,
 * which the presenter parses and returns through setAddressData. Both sources write only the
 * pending newCity/newArea/newTown fields. The save button copies these into city/area/town and
 * builds a CreateAddressModel for createAddress or updateAddress.
 */
package com.zalneren.storage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.bean.datacallback.AddressAnalysisModel;
import com.zalneren.storage.bean.datacallback.AreaModel;
import com.zalneren.storage.contract.IAddAddressContract;
import com.zalneren.storage.network.model.CreateAddressModel;
import com.zalneren.storage.presenter.AddAddressPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.StringUtil;
import com.zalneren.storage.views.CityPicker;

import java.util.List;
import java.util.Map;

/*
 *
 *  添加新地址
 *
 * */
public class AddAddressActivity extends BaseActivity<AddAddressPresenter> implements IAddAddressContract.IAddAddressView {

    private TextView tv_selector;
    private Button btn_create;
    private EditText et_name, et_phone, et_detailed, et_longdetail;
    private SwitchCompat sc_isDefule;
    private CityPicker pickView;//城市选择器
    /**
     * Level-1, level-2 and level-3 lists shown by the picker; they stay null until the selector is
     * first tapped.
     */
    List<AreaModel> areaList;//所有1级区域集合
    List<AreaModel> cityList;//所有2级区域集合
    List<AreaModel> townList;//所有3级级区域集合

    private AreaModel area;//选中的2级区域
    private AreaModel city;//选中的1级区域
    private AreaModel town;//选中的3级区域

    /**
     * Pending selection written by the picker or by address parsing; only copied into
     * city/area/town when save passes validation.
     */
    private AreaModel newArea;//选中的2级区域
    private AreaModel newCity;//选中的1级区域
    private AreaModel newTown;//选中的3级区域

    private Dialog cityPickerDialog;

    private Map<String, AreaModel> map;

    /**
     * 0 means create a new address; any other value means edit the address identified by id.
     */
    private int type;

    private String id;

    @Override
    protected AddAddressPresenter createPresenter() {
        return new AddAddressPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        tv_selector = findViewById(R.id.tv_select_addaddress);
        btn_create = findViewById(R.id.btn_save_addaddress);
        et_name = findViewById(R.id.et_name_addaddress);
        et_phone = findViewById(R.id.et_phone_addaddress);
        et_detailed = findViewById(R.id.et_detailed_addaddress);
        et_longdetail = findViewById(R.id.et_longdetail_addaddress);
        sc_isDefule = findViewById(R.id.sw_isdefult_addaddress);
        backListener(true);
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, so opening the screen without extras gives the create
        // flow.
        type = getIntent().getIntExtra("type",0);
        if (type!=0){
            id = getIntent().getStringExtra("id");
            String name = getIntent().getStringExtra("name");
            String phone = getIntent().getStringExtra("phone");
            city = (AreaModel) getIntent().getSerializableExtra("city");
            area = (AreaModel) getIntent().getSerializableExtra("area");
            town = (AreaModel) getIntent().getSerializableExtra("town");
            // Seeding the pending selection from the stored regions lets an edit be saved without
            // reopening the picker.
            newArea = area;
            newCity = city;
            newTown = town;
            String address = getIntent().getStringExtra("address");
            int isdefult = getIntent().getIntExtra("isdefult",0);
            // The server-style flag is 1 for the default address; any other value leaves the
            // switch off.
            sc_isDefule.setChecked(isdefult==1);
            et_name.setText(name);
            et_phone.setText(phone);
            et_detailed.setText(address);
            // Region names are joined with no separator, and the same format is used by the picker
            // and the parse callback.
            tv_selector.setText(city.getName()+area.getName()+town.getName());
            setTitle("修改地址");
        }
        et_longdetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke sends the whole current text to
                // addressParse; a successful parse comes back through setAddressData and
                // overwrites the form fields.
                presenter.addressParse(s.toString());
            }
        });
    }

    @Override
    protected void initListener() {
        // Loads the picker's initial columns in sequence: all level-1 areas, then the children of
        // the first level-1 area, then the children of that list's first entry, and opens the
        // dialog only after the third list arrives.
        tv_selector.setOnClickListener(view -> presenter.getAllAreaData(new AddAddressPresenter.OnDataListener() {
            @Override
            public void onDataListener(List<AreaModel> data) {
                areaList = data;
                presenter.getCityData(data.get(0), new AddAddressPresenter.OnDataListener() {
                    @Override
                    public void onDataListener(List<AreaModel> data) {
                        cityList = data;
                        presenter.getCityData(data.get(0), new AddAddressPresenter.OnDataListener() {
                            @Override
                            public void onDataListener(List<AreaModel> data) {
                                townList = data;
                                openCityPicker();
                            }
                        });
                    }
                });
            }
        }));

        btn_create.setOnClickListener(view -> {
            // Checks run in order: empty fields, then phone format, then the pending region
            // triple, and the first failure stops the save.
            if (et_detailed.getText().toString().length() == 0 ||et_name.getText().toString().length() == 0 ||et_phone.getText().toString().length() == 0 ||tv_selector.getText().toString().length() == 0){
                onErrorCode("请将信息填写完整");
                return;
            }else if (!StringUtil.isMobile(et_phone.getText().toString().trim())){
                onErrorCode("手机号输入有误");
                return;
            }else if (newCity==null || newArea==null || newTown==null){
                onErrorCode("省市区数据错误，请重新选择");
                return;
            }
            city = newCity;
            area = newArea;
            town = newTown;
            CreateAddressModel model = new CreateAddressModel();
            model.setAddress(et_detailed.getText().toString());
            // Levels map to request fields by depth: the level-3 town fills area, the level-2 area
            // fills city and the level-1 city fills province.
            model.setArea(town.getId());
            model.setAreaName(town.getName());
            model.setCity(area.getId());
            model.setCityName(area.getName());
            if (sc_isDefule.isChecked()){
                model.setIsDefault(1);
            }else {
                model.setIsDefault(0);
            }
            model.setMemberShopId(MyApplication.getUserDataDto().getMemberShopId());
            model.setName(et_name.getText().toString());
            model.setProvince(city.getId());
            model.setCellPhoneNo(et_phone.getText().toString());
            model.setProvinceName(city.getName());
            // Only the edit path sets the id, which tells updateAddress which record to change.
            if (type==0){
                //添加地址
                presenter.createAddress(model);
            }else {
                //修改地址
                model.setId(id);
                presenter.updateAddress(model);
            }
        });

    }

    @Override
    public void addSuccess() {
        // Returns RESULT_OK with an empty intent to the activity that started this screen.
        setResult(Activity.RESULT_OK,new Intent());
        finish();
    }

    @Override
    public void setAddressData(AddressAnalysisModel addressData) {
        et_name.setText(addressData.getResult().getFull_name());
        et_phone.setText(addressData.getResult().getTelephone());
        // The parse result supplies names and codes for all three levels, so the pending selection
        // is rebuilt here without any picker lists being loaded.
        tv_selector.setText(addressData.getResult().getProvince()+addressData.getResult().getCity()+addressData.getResult().getArea());
        et_detailed.setText(addressData.getResult().getStreet());
        newCity = new AreaModel();
        newCity.setName(addressData.getResult().getProvince());
        // The region code is used as both id and code, because save sends getId() as the region
        // identifier.
        newCity.setId(addressData.getResult().getProvinceCode());
        newCity.setCode(addressData.getResult().getProvinceCode());

        newArea = new AreaModel();
        newArea.setName(addressData.getResult().getCity());
        newArea.setId(addressData.getResult().getCityCode());
        newArea.setCode(addressData.getResult().getCityCode());

        newTown = new AreaModel();
        newTown.setName(addressData.getResult().getArea());
        newTown.setId(addressData.getResult().getAreaCode());
        newTown.setCode(addressData.getResult().getAreaCode());


    }

    final void openCityPicker() {
        cityPickerDialog = new Dialog(this, R.style.MyDialog);//获得dialog
        cityPickerDialog.setContentView(setView());//把自定义的布局设置进dialog
        cityPickerDialog.show();//显示dialog
        ControlUtil.setDialog(cityPickerDialog,ResourcesCompat.getDrawable(getResources(), R.drawable.shape_topcorners_5dp, null));
    }

    /**
     * The picker receives the three lists held in the fields; later selections refresh them
     * through getCityData.
     */
    private View setView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_citypicker, null);
        pickView = inflate.findViewById(R.id.demoPicker);
        pickView.setCircle(false).setAdapter(areaList, cityList, townList);
        pickView.setOnSelectListener(new CityPicker.OnSelectListener() {
            @Override
            public void onSelectListener(AreaModel city, AreaModel area, AreaModel town) {
                newCity = city;
                newArea = area;
                newTown = town;
                // Picking a full triple updates only the pending fields and the label; nothing is
                // sent until save.
                tv_selector.setText(city.getName()+area.getName()+town.getName());
                cityPickerDialog.dismiss();
            }

            @Override
            public void onFirstSelectListener(AreaModel areaModel) {
                // Changing the first column reloads the second column, which then cascades to the
                // third.
                getCityData(areaModel,1);
            }

            @Override
            public void onSecondSelectListener(AreaModel areaModel) {
                getCityData(areaModel,2);
            }

            @Override
            public void onThirdSelectListener(AreaModel areaModel) {

            }
        });
        return inflate;
    }

    /**
     * index 1 refreshes the level-2 list and then recurses with index 2 for the first new entry.
     * Any other index refreshes only the level-3 list. For example, choosing a new level-1 area
     * makes two presenter calls before both lower columns show matching data.
     */
    public void getCityData(AreaModel areaModel,int index){
        presenter.getCityData(areaModel, new AddAddressPresenter.OnDataListener() {
            @Override
            public void onDataListener(List<AreaModel> data) {
                if (index==1){
                    // The list is cleared and refilled in place rather than replaced, so the field
                    // keeps pointing at the same list object that was given to setAdapter.
                    cityList.clear();
                    cityList.addAll(data);
                    pickView.update(index,cityList);
                    getCityData(data.get(0),2);
                }else {
                    townList.clear();
                    townList.addAll(data);
                    pickView.update(index,townList);
                }
            }
        });
    }

}
