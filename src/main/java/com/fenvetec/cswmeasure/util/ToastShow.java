/*
 * Shows a short toast through the application context, so any caller can use it.
 */
package com.fenvetec.cswmeasure.util;

import android.widget.Toast;

import com.fenvetec.cswmeasure.application.App;

//显示短提示的类
public class ToastShow {
    public static void show(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
