/*
 * Sets up the app's single measuring screen. On creation it forces font scale to 1, goes
 * fullscreen, and stores the screen size in static fields. It also derives the pixel size of one
 * millimetre from saved preferences or the display metrics. It seeds RulerTwoView's static fields
 * and keeps them in step with two number pickers, whose sizes and positions are fractions of the
 * screen size. onResume shows or hides the pickers according to App.Mode, and an interstitial ad
 * is shown on return from a recorder request. The static fields hold meaningful values only once
 * onCreate has run.
 */
package com.fenvetec.cswmeasure.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fenvetec.cswmeasure.R;
import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.util.MyNumberPicker;
import com.fenvetec.cswmeasure.util.MySharedPreferences;
import com.fenvetec.cswmeasure.util.ToastShow;

public class MainActivity extends Activity {

    /**
     * Static handle to the running instance, overwritten by each onCreate.
     */
    public static MainActivity MainActivity_this;//当前MainActivity的对象
    public static Resources res;
    private long exitTime = 0;//记录点击按钮的时间

    public static float screenW =0;//手机屏幕的宽度
    public static float screenH =0;//手机屏幕的高度

    public static float size_1mm =0;//毫米的标准
    public static float size_1px =0;//像素的标准
    /**
     * With size_1px equal to 1, the ratio is pixels per millimetre; for example, 6.3 px per mm
     * gives a ratio of 6.3.
     */
    public static float size_ratio =0;//像素到毫米的比例。pix=mm*ratio

    private InterstitialAd mInterstitialAd;
    public AdView adView;

    NumberPicker numberPicker1;
    NumberPicker numberPicker2;
    FrameLayout.LayoutParams params1;
    FrameLayout.LayoutParams params2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated so the views are built with a font scale of 1.
        initFontScale();
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        MainActivity_this=this;
        res=getResources();//初始化资源调用

        //初始化手机屏幕宽高
        DisplayMetrics dm = res.getDisplayMetrics();
        screenW=dm.widthPixels;
        screenH=dm.heightPixels;

        //获取保存的1mm对应的像素值，未保存时为-1。
        //首次初始化就用系统的毫米换算作为1mm对应
        size_1mm= MySharedPreferences.getSize_1mm();
        // -1 means no calibrated value was saved, so the system's millimetre conversion is used
        // instead.
        if(size_1mm==-1){
            size_1mm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1,
                    res.getDisplayMetrics());
        }

        //获取标准像素的标准，1px的时候size_1px=1，
        size_1px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1,
                res.getDisplayMetrics());
        size_ratio=size_1mm/size_1px;

        //初始化上次保存的矩尺顶部长度边界值
        float[] border=MySharedPreferences.getBorder();
        // The saved array is read as the upper border at index 0 and the lower border at index 1.
        RulerTwoView.TheLengthUp =border[0];
        RulerTwoView.TheLengthDown=border[1];

        setContentView(R.layout.activity_main);

        //设置MyNumberPicker的属性
        numberPicker1 = findViewById(R.id.numberPicker1);
        MyNumberPicker.setDividerColor(numberPicker1, App.ColorTrans);
        // The layer count ranges from 1 to 50 and is mirrored into RulerTwoView.ThePhoneCount on
        // every change.
        numberPicker1.setMaxValue(50);
        numberPicker1.setMinValue(1);
        numberPicker1.setValue(1);//初始为1层
        RulerTwoView.ThePhoneCount = 1;//矩尺初始时为一层
        numberPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                RulerTwoView.ThePhoneCount = newVal;//设置层数
            }
        });
        params1 = (FrameLayout.LayoutParams) numberPicker1.getLayoutParams();
        params1.width = (int) (MainActivity.screenW / 10);
        params1.height = (int) (MainActivity.screenH / 2.7f);
        // The picker's bottom edge sits at 17.5/20 of the screen height; on a 1080x1920 screen
        // this gives a width of 108, a height of 711 and a top margin of 1680 - 711 = 969.
        params1.topMargin = (int) (MainActivity.screenH / 20 * 17.5f) - params1.height;
        params1.leftMargin = (int) (MainActivity.screenW / 4);
        numberPicker1.setLayoutParams(params1);

        numberPicker2 = findViewById(R.id.numberPicker2);
        MyNumberPicker.setDividerColor(numberPicker2, App.ColorTrans);
        numberPicker2.setMaxValue(2);
        numberPicker2.setMinValue(0);
        RulerTwoView.TheSelectPart = 0;//初始时选择0
        //一一对应，0，1，2
        String[] displayedValues = {"左端距离", "右端距离", "空"};
        // The three labels match the range 0 to 2, so the picker index is stored directly as
        // TheSelectPart.
        numberPicker2.setDisplayedValues(displayedValues);
        numberPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                RulerTwoView.TheSelectPart = newVal;//更新被修改的部分
            }
        });
        params2 = (FrameLayout.LayoutParams) numberPicker2.getLayoutParams();
        params2.width = params1.width + (int) (MainActivity.screenW / 32);
        params2.height = (int) (MainActivity.screenH / 2.7f);
        params2.topMargin = params1.topMargin;
        // The second picker sits one picker width to the right of the first; on 1080 px this gives
        // a left margin of 270 + 216 = 486 and a width of 108 + 33 = 141.
        params2.leftMargin = params1.leftMargin + params1.width * 2;
        numberPicker2.setLayoutParams(params2);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adView);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) adView.getLayoutParams();
        layoutParams3.gravity = Gravity.START;
        // The banner's top edge is at 14/20 of the screen height, for example 1344 on a 1920 px
        // screen.
        layoutParams3.topMargin = (int) (MainActivity.screenH / 20 * 14f);
        adView.setLayoutParams(layoutParams3);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }


    @Override
    protected void onResume() {
        super.onResume();
        //根据模式显示MyNumberPicker。

        switch (App.Mode) {
            case App.ModeRuler:
                numberPicker1.setVisibility(View.GONE);
                numberPicker2.setVisibility(View.GONE);
                break;
            case App.ModeTape:
                numberPicker1.setVisibility(View.VISIBLE);
                numberPicker2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // exitTime starts at 0, so the first press always shows the toast; a second press within
        // 2000 ms ends the process.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastShow.show("再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == App. requestCode_StartRecorder && resultCode == App.resultCode_endRecorder) {
            // If the ad has not finished loading, nothing is shown.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * 使用系统默认字体大小(选用App默认字体大小,防止用户选用超大字体导致APP布局错乱)
     */
    private void initFontScale() {
        Configuration newConfig = getResources().getConfiguration();
        newConfig.fontScale = 1f;//字体缩放倍数，默认1

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Setting scaledDensity to fontScale times density makes sp units equal to dp units,
        // whatever the user's font setting.
        metrics.scaledDensity = newConfig.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(newConfig, metrics);

    }


}
