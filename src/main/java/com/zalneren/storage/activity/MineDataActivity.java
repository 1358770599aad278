/*
 * Shows a static profile screen as three vertical lists built from hard-coded rows. onCreate
 * inflates the layout, initView looks up the three RecyclerViews, and initData gives each one its
 * own LinearLayoutManager and an adapter from getAdapert. The adapter is fed by firstData,
 * secondData or thirdData. Every row is a HashMap with a "left" label and a "right" value, and the
 * adapter chooses which right-side views to show from the label alone.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineDataActivity extends AppCompatActivity {

    private RecyclerView rv_first;
    private RecyclerView rv_second;
    private RecyclerView rv_third;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_data);
        // initView has to run first, because initData dereferences the RecyclerView fields it
        // fills; swapping the two calls would throw a NullPointerException.
        initView();
        initData();
    }

    public void initView(){
        rv_first = findViewById(R.id.rv_one_minedata);
        rv_second = findViewById(R.id.rv_two_minedata);
        rv_third = findViewById(R.id.rv_three_minedata);
    }

    public void initData(){
        // Each list gets its own manager because a LayoutManager can be attached to only one
        // RecyclerView at a time, so one cannot be shared across the three lists.
        LinearLayoutManager managerOne = new LinearLayoutManager(this);
        managerOne.setOrientation(RecyclerView.VERTICAL);
        rv_first.setLayoutManager(managerOne);
        rv_first.setAdapter(getAdapert(firstData()));

        LinearLayoutManager managerTwo = new LinearLayoutManager(this);
        managerTwo.setOrientation(RecyclerView.VERTICAL);
        rv_second.setLayoutManager(managerTwo);
        rv_second.setAdapter(getAdapert(secondData()));

        LinearLayoutManager managerThree = new LinearLayoutManager(this);
        managerThree.setOrientation(RecyclerView.VERTICAL);
        rv_third.setLayoutManager(managerThree);
        rv_third.setAdapter(getAdapert(thirdData()));
    }

    /**
     * Builds an adapter that binds each map into item_mine_data. The "left" value is always
     * written as text. The label then picks one of three right-side layouts: the avatar row ("头像")
     * shows an image plus the more-arrow, the version row ("版本号") shows plain text without the
     * arrow, and every other row shows text plus the arrow.
     */
    private BaseAdapter<HashMap<String,Object>> getAdapert(List<HashMap<String,Object>> mData){
        return new BaseAdapter<HashMap<String,Object>>(this,mData,R.layout.item_mine_data) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, HashMap<String, Object> stringObjectHashMap, int select_position) {
                // Every map must contain both keys, since a missing "left" or "right" would throw
                // a NullPointerException on toString().
                holder.setText(R.id.tv_left_minedata_item,stringObjectHashMap.get("left").toString());
                if (stringObjectHashMap.get("left").toString().equals("头像")){
                    holder.setVisible(R.id.tv_right_minedata_item,View.GONE);
                    holder.setVisible(R.id.civ_right_minedata_item,View.VISIBLE);
                    holder.setVisible(R.id.iv_more_right_minedata_item,View.VISIBLE);
                    // For the avatar row, "right" holds a drawable resource id rather than text,
                    // so it is cast to Integer; firstData supplies R.drawable.a.
                    holder.setImageResource(R.id.civ_right_minedata_item,(Integer) stringObjectHashMap.get("right"));
                }else {
                    if (stringObjectHashMap.get("left").toString().equals("版本号")){
                        holder.setVisible(R.id.tv_right_minedata_item,View.VISIBLE);
                        holder.setVisible(R.id.civ_right_minedata_item,View.GONE);
                        holder.setVisible(R.id.iv_more_right_minedata_item,View.GONE);
                    }else {
                        holder.setVisible(R.id.civ_right_minedata_item,View.GONE);
                        holder.setVisible(R.id.tv_right_minedata_item,View.VISIBLE);
                        holder.setVisible(R.id.iv_more_right_minedata_item,View.VISIBLE);
                    }
                    // Shared by both text branches. An empty "right" string, as in several rows of
                    // secondData and thirdData, leaves the text view blank but still visible.
                    holder.setText(R.id.tv_right_minedata_item,stringObjectHashMap.get("right").toString());
                }
            }
        };
    }

    /**
     * First group: avatar, nickname, birthday and gender, in display order. The avatar entry is
     * the only one whose "right" value is not a String.
     */
    private List<HashMap<String,Object>> firstData(){
        List<HashMap<String,Object>> mData = new ArrayList<>();
        HashMap<String,Object> map = new HashMap<>();
        map.put("left","头像");
        map.put("right", R.drawable.a);
        mData.add(map);
        HashMap<String,Object> map1 = new HashMap<>();
        map1.put("left","昵称");
        map1.put("right","而非违法");
        mData.add(map1);
        HashMap<String,Object> map2 = new HashMap<>();
        map2.put("left","生日");
        map2.put("right","1995-02-02");
        mData.add(map2);
        HashMap<String,Object> map3 = new HashMap<>();
        map3.put("left","性别");
        map3.put("right","男");
        mData.add(map3);

        return mData;
    }

    /**
     * Second group: phone, WeChat binding, real-name verification and address. The last two rows
     * carry empty right-side text, so only their label and arrow show.
     */
    private List<HashMap<String,Object>> secondData(){
        List<HashMap<String,Object>> mData = new ArrayList<>();
        HashMap<String,Object> map = new HashMap<>();
        map.put("left","手机号");
        map.put("right","130****0000");
        mData.add(map);
        HashMap<String,Object> map1 = new HashMap<>();
        map1.put("left","绑定微信管理");
        map1.put("right","未绑定");
        mData.add(map1);
        HashMap<String,Object> map2 = new HashMap<>();
        map2.put("left","实名认证");
        map2.put("right","");
        mData.add(map2);
        HashMap<String,Object> map3 = new HashMap<>();
        map3.put("left","我的地址");
        map3.put("right","");
        mData.add(map3);

        return mData;
    }

    /**
     * Third group: privacy agreement, service statement and version. Only the version row matches
     * the adapter's special case, so it is the one row without the more-arrow.
     */
    private List<HashMap<String,Object>> thirdData(){
        List<HashMap<String,Object>> mData = new ArrayList<>();
        HashMap<String,Object> map = new HashMap<>();
        map.put("left","隐私协议");
        map.put("right","");
        mData.add(map);
        HashMap<String,Object> map1 = new HashMap<>();
        map1.put("left","服务申明");
        map1.put("right","");
        mData.add(map1);
        HashMap<String,Object> map2 = new HashMap<>();
        map2.put("left","版本号");
        map2.put("right"," V1.5.1");
        mData.add(map2);

        return mData;
    }
}
