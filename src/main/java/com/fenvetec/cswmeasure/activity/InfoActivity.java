/*
 * Sets the info layout as the screen's content and keeps no state of its own.
 */
package com.fenvetec.cswmeasure.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenvetec.cswmeasure.R;

//说明页面
public class InfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
