package com.zenbevio.androidplugin;

import android.app.Activity;
import android.os.Bundle;

import com.elrevel.DoctorToolsDIY.vivo.R;

/**
 * The privacy policy page opened from the prompt; Back closes it.
 */
public class YinSiZhengCeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tests read the policy TextView as the first child of the first child.
        setContentView(R.layout.yinsizhengce);
    }
}
