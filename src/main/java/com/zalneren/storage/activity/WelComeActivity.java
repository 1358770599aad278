/*
 * Shows a looping 60-frame animation for three seconds, then opens HomeActivity and closes itself.
 * Before the animation starts, onCreate hides the system bars, records an app status through
 * RestartUtils and deletes the databases named webview.db and webviewCache.db. onDestroy cancels
 * the timer, so a screen closed early does not still launch HomeActivity.
 */
package com.zalneren.storage.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.utils.FrameLoader;
import com.zalneren.storage.utils.RestartUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class WelComeActivity extends AppCompatActivity {

    private com.zalneren.storage.utils.Process process;
    private ImageView imageView;
    private AnimationDrawable animationDrawable;
    private CompositeDisposable disposable=new CompositeDisposable();
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBar();
        setContentView(R.layout.activity_wel_come);
        RestartUtils.getInstance().setAppStatus(2);
        imageView=findViewById(R.id.wel_img);
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        List<Integer> drawableList=new ArrayList<>();
        // Looks up drawables start1 through start60 by name, so the frame list has 60 entries;
        // getIdentifier returns 0 for a name it cannot find.
        for (int i=1;i<61;i++){
            int start = getResources().getIdentifier("start" + i, "drawable", "com.zalneren.storage");
            drawableList.add(start);
        }
        process = FrameLoader.into(imageView).load(drawableList).setEndlessLoop(true).play(50);
        // Only onFinish does work; the one-second ticks are ignored.
        countDownTimer=new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                process.stop();
                Intent intent=new Intent(WelComeActivity.this,HomeActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from HomeActivity
                // does not return here.
                finish();
            }
        };
        countDownTimer.start();
    }

    public void initStatueBar(){
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the timer and process are set in onCreate, so one check covers stopping both.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            process.stop();
        }
        disposable.dispose();
    }
}
