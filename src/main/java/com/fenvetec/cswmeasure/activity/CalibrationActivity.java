/*
 * Shows a full-screen calibration screen where a wheel picker chooses one of three reference
 * lengths. Each choice is written into CalibrationSurfaceView's static mode and length fields.
 * Sizes come from MainActivity's static screen and size_1mm values, so those must be set before
 * this screen opens. The screen also publishes itself in a static field until it is destroyed.
 */
package com.fenvetec.cswmeasure.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.fenvetec.cswmeasure.R;
import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.util.MyNumberPicker;

public class CalibrationActivity extends Activity {

	public static CalibrationActivity CalibrationActivity_this;
	public NumberPicker numberPicker3;
	FrameLayout.LayoutParams params3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the inflated layout's text sizes ignore the system
		// font-size setting.
		initFontScale();
		// 拉伸全屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before content is set, or Android throws.
		setContentView(R.layout.activity_calibration);
		CalibrationActivity_this = this;

		numberPicker3 = findViewById(R.id.numberPicker3);
		MyNumberPicker.setDividerColor(numberPicker3,
				App.ColorTrans);
		numberPicker3.setMaxValue(2);
		numberPicker3.setMinValue(0);

		numberPicker3.setValue(1);// 默认显示第二个
		// NumberPicker.setValue does not fire the change listener, so the mode matching the
		// default entry is set directly.
		CalibrationSurfaceView.TheMeasureMode = 1;// 初始为3cm档

		// Needs at least three labels, one for each value from 0 to 2.
		numberPicker3.setDisplayedValues(new String[] { "1元硬币直径", "3cm距离",
				"银行卡或身份证短边" });

		numberPicker3
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker, int oldVal,
							int newVal) {
						CalibrationSurfaceView.TheMeasureMode = newVal;

						// Each value selects a length of 25, 30 or 54 times size_1mm; for example,
						// with size_1mm at 10, value 2 gives 540.
						switch (newVal) {
						case 0:
							// 当前档位的纵向长度
							CalibrationSurfaceView.TheLengthOfMeasure = MainActivity.size_1mm * 25;
							break;
						case 1:
							// 当前档位的纵向长度
							CalibrationSurfaceView.TheLengthOfMeasure = MainActivity.size_1mm * 30;
							break;
						case 2:
							// 当前档位的纵向长度
							CalibrationSurfaceView.TheLengthOfMeasure = MainActivity.size_1mm * 54;
							break;

						}
					}
				});
		// 参数设置，位置大小等
		params3 = (FrameLayout.LayoutParams) numberPicker3.getLayoutParams();
		// With screenH at 1920, the height is 711 after truncation and the top margin is 240.
		params3.width = (int) (MainActivity.screenW / 2.5f);
		params3.height = (int) (MainActivity.screenH / 2.7f);
		params3.topMargin = (int) (MainActivity.screenH / 8f);
		params3.leftMargin = (int) (MainActivity.screenW / 1.5f);
		numberPicker3.setLayoutParams(params3);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the closed screen and its views be freed. A newer calibration screen may already
		// have taken the field, so only this one's own reference is cleared.
		if (CalibrationActivity_this == this) {
			CalibrationActivity_this = null;
		}
	}

	/**
	 * Forces fontScale to 1 and scaledDensity to equal density, so sp units size the same as dp.
	 */
	private void initFontScale() {
		Configuration configuration = getResources().getConfiguration();
		configuration.fontScale = 1.0f; // Setting fontScale to 1
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		metrics.scaledDensity = configuration.fontScale * metrics.density;
		getBaseContext().getResources().updateConfiguration(configuration,
				metrics);
	}

}
