/*
 * Lets the user edit a nickname passed in through the "nickname" extra and returns the edited
 * value to the caller as an activity result. onCreate sets up the status bar, inflates the layout,
 * fills the EditText and wires the clear, back and save controls.
 */
package com.zalneren.storage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.utils.ToastUtils;

public class ModifyNickNameActivity extends AppCompatActivity {

    private EditText et_name;
    private LinearLayout iv_clear,ll_back;
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBar();
        setContentView(R.layout.activity_modify_nick_name);

        et_name = findViewById(R.id.modify_nickname_text);
        iv_clear = findViewById(R.id.modify_nickname_clear);
        ll_back = findViewById(R.id.iv_back);
        btn_save = findViewById(R.id.modify_nickname_save);

        String name = getIntent().getStringExtra("nickname");
        // If the extra is missing, name is null, and setText shows that as an empty field.
        et_name.setText(name);

        iv_clear.setOnClickListener(view -> et_name.setText(""));
        ll_back.setOnClickListener(view -> finish());

        btn_save.setOnClickListener(view -> {
            // Input made only of whitespace counts as empty. On success, however, the untrimmed
            // text is returned, so any surrounding spaces are kept.
            if(et_name.getText().toString().trim().length() == 0){
                ToastUtils.showText("请输入昵称后保存");
                return;
            }
            Intent intent = new Intent(ModifyNickNameActivity.this,MyInfoActivity.class);
            intent.putExtra("nickname",et_name.getText().toString());
            // Only this path delivers RESULT_OK with the new "nickname". Back via ll_back finishes
            // without setResult, so the caller receives RESULT_CANCELED and no extra.
            setResult(RESULT_OK,intent);
            ModifyNickNameActivity.this.finish();
        });
    }

    public void initStatueBar(){
        // Uses a white status bar with dark icons so that the icons stay visible against the light
        // colour.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
    }
}
