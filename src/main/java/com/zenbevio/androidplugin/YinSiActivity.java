/*
 * Shows a full-screen layout with three image buttons. Accepting saves a string flag, starts the
 * Unity player through UnityPlayerActivity.Instance and closes this screen. Refusing finishes that
 * Unity activity and ends the process. The third button opens YinSiZhengCeActivity. The layout is
 * scaled to fit the display, and the back key is swallowed.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrevel.DoctorToolsDIY.vivo.R;
import com.elrevel.DoctorToolsDIY.vivo.UnityPlayerActivity;

public class YinSiActivity extends Activity {

    private String TAG = "YinSiActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yinsi);
        ImageView sure = findViewById(R.id.button2);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is stored as the string "true", not a boolean, so readers must compare
                // strings; apply() writes asynchronously.
                SharedPreferences sp = getSharedPreferences("onClick", MODE_PRIVATE);
                sp.edit().putString("Pass", "true").apply();

                Log.i(TAG, "Pass == true");
                // Relies on UnityPlayerActivity.Instance already being set.
                UnityPlayerActivity.Instance.CreateUnityPlayer();
                YinSiActivity.this.finish();
            }


        });

        ImageView refuse = findViewById(R.id.button);
        refuse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Activity unityPlayerActivity=UnityPlayerActivity.Instance;
                // System.exit then ends the whole process, this activity included.
                unityPlayerActivity.runOnUiThread(() ->{
                    unityPlayerActivity.finish();
                    YinSiActivity.this.onDestroy();
                    System.exit(0);
                });
            }
        });

        ImageView detail = findViewById(R.id.button3);
        detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("打开新页", "detailBtn Click");
                Intent intent = new Intent(YinSiActivity.this, YinSiZhengCeActivity.class);
                startActivity(intent);
            }
        });

        ///////////////////////缩放

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // The shorter side is taken as width, so the result is the same in either orientation.
        float width = point.x < point.y?point.x:point.y;
        float height = point.x > point.y?point.x:point.y;
        float sx = (width / 1080f);
        Log.i("YinSiActivity", "width:"+width);
        Log.i("YinSiActivity", "scale:"+sx);
        // For a 1440×3200 display: sx ≈ 1.333, offY = round(800/2) = 400, offX = round(360/2) =
        // 180.
        int offY = Math.round((height - 2400f)/2.0f);
        int offX = Math.round((width - 1080f)/2.0f);

        RelativeLayout root = findViewById(R.id.layoutRoot);

        // Multiplies the existing scale and uses the width factor for both axes, keeping the
        // aspect ratio.
        root.setScaleX(root.getScaleX() * sx);
        root.setScaleY(root.getScaleY() * sx);

        root.setTranslationX(offX);

        root.setTranslationY(offY);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled, so back cannot dismiss the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        // 其余的所有按键交给系统处理
        return super.onKeyDown(keyCode, event);
    }


}
