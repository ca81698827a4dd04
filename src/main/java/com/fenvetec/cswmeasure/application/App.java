/*
 * Keeps app-wide settings in static fields filled in onCreate, and keeps the application context
 * for code that has no Activity at hand. Until onCreate runs, these fields are 0 and the context
 * is null.
 */
package com.fenvetec.cswmeasure.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

public class App extends Application {
    //0:尺子模式 ； 1:卷尺模式
    public static int Mode;
    public static final int ModeRuler = 0;
    public static final int ModeTape = 1;
    //背景色
    public static int ColorBg;
    //主色（蓝色）
    public static int ColorMain;
    //完全透明的颜色
    public static int ColorTrans;
    //前往记录页面与从记录页面返回的约定码
    public static int requestCode_StartRecorder;
    public static int resultCode_endRecorder;
    //蓝色
    public static int ColorCardViewBlue;
    public static int ColorCardViewOrange;

    private static Context context ;

    @Override
    public void onCreate() {
        super.onCreate();
        // MySharedPreferences opens its preferences file through getContext, so it depends on this
        // value.
        context = getApplicationContext() ;
        Mode = ModeRuler;
        ColorBg = Color.parseColor("#EDEDED");
        ColorMain = Color.BLUE;
        ColorTrans = Color.TRANSPARENT;
        ColorCardViewBlue = Color.parseColor("#1e90FF");
        ColorCardViewOrange = Color.parseColor("#ffff8800");
        requestCode_StartRecorder = 2 ;
        resultCode_endRecorder = 2 ;
    }

    public static Context getContext() {
        return context;
    }
}
