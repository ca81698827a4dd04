/*
 * Draws a measuring screen on a SurfaceView from a background thread and routes touches to its
 * parts. When the surface is created, the view builds a pop-out menu, a length readout with a save
 * button and two ruler views once, reloads the saved record list and starts a loop that draws and
 * runs logic until the surface is destroyed. App.Mode, a shared static value, picks which ruler is
 * drawn, touched and read: ruler mode uses RulerOneView.TheLength1 and tape mode uses
 * RulerTwoView.TheLength2. The menu and save-button animations run on java.util.Timer threads that
 * change fields the draw thread reads on the next frame. The menu's shortcuts switch the mode,
 * open other activities or ask for the tape border heights, which are stored through
 * MySharedPreferences.
 */
package com.fenvetec.cswmeasure.activity;

import static com.fenvetec.cswmeasure.activity.MainActivity.res;
import static com.fenvetec.cswmeasure.activity.MainActivity.screenH;
import static com.fenvetec.cswmeasure.activity.MainActivity.screenW;
import static com.fenvetec.cswmeasure.activity.RulerTwoView.TheLengthDown;
import static com.fenvetec.cswmeasure.activity.RulerTwoView.TheLengthUp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.fenvetec.cswmeasure.R;
import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.bean.Item;
import com.fenvetec.cswmeasure.util.MySharedPreferences;
import com.fenvetec.cswmeasure.util.RecorderUtil;
import com.fenvetec.cswmeasure.util.ToastShow;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view is its own Runnable, so run() is the body of the draw thread that surfaceCreated starts
 * and surfaceDestroyed joins.
 */
public class MainSurfaceView extends SurfaceView implements SurfaceHolder.Callback,Runnable{
	
	private SurfaceHolder sh = this.getHolder();
	private Canvas canvas;
	private Thread thread;
	/**
	 * Written on the UI thread in the surface callbacks and read by the draw thread, so it is
	 * volatile and the loop sees the change.
	 */
	private volatile boolean flag;
	private Paint paint;
	
	private SettingView settingView;
	private LengthView lengthView;
	private RulerOneView rulerOneView;
	private RulerTwoView rulerTwoView;
	
	/**
	 * Reset to "cm" each time the surface is created and appended to the readout text in
	 * LengthView.draw.
	 */
	public static String unit;
	/**
	 * Reloaded on every surface creation; the save dialog inserts new records at index 0, so the
	 * newest comes first, then writes the whole list back.
	 */
	private List<Item> recorderList;
	
	/**
	 * One Paint is shared by all child views in every frame. The two constructors start it with
	 * different colors, and LengthView.draw sets it to black whenever it runs.
	 */
	public MainSurfaceView(Context context) {
		super(context);
		sh.addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
	}
	
	public MainSurfaceView(Context context,AttributeSet attr) {
		super(context,attr);
		sh.addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
	}

	/**控制器初始化及数据读取初始化*/
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The child views and their scaled bitmaps are built only on the first creation. A
		// recreated surface reuses them, so the menu's open state and offsets carry over.
		if(settingView == null){
			settingView = new SettingView();
			lengthView = new LengthView();
			rulerOneView = new RulerOneView();
			rulerTwoView = new RulerTwoView();
		}
		recorderList = RecorderUtil.getRecorderList();
		/**当前测量单位*/
		unit = "cm";
		// flag must be true before the thread starts, or run() would leave its loop at once.
		flag = true;
		// 实例线程
		thread = new Thread(this);
		// 启动线程
		thread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// This ends the loop in run() and waits for the frame in progress, so nothing draws on the
		// destroyed surface. surfaceCreated starts a new thread the next time the surface appears.
		flag = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**画图*/
	private void draw(){
		try {
			// lockCanvas returns null when the surface cannot be drawn. The frame is then skipped,
			// and the finally block posts nothing.
			canvas = sh.lockCanvas();// 锁定画布
			if (canvas != null) {
				// 画图操作实现
				canvas.drawColor(App.ColorBg);// 背景颜色RGB
				// Later draws paint over earlier ones: background first, then the menu, then the
				// readout and the active ruler. In any other mode only the menu is drawn.
				settingView.draw(canvas, paint);
				
				switch (App.Mode) {
				case App.ModeRuler:
					lengthView.draw(canvas, paint);
					rulerOneView.draw(canvas, paint);
					break;
				case App.ModeTape:
					lengthView.draw(canvas, paint);
					rulerTwoView.draw(canvas, paint);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				sh.unlockCanvasAndPost(canvas);// 释放画布
			}
		}
	}
	/**逻辑控制*/
	private void logic(){
		// Only tape mode has per-frame logic. The menu's own logic() is never called, because its
		// animation runs on Timer threads.
		switch (App.Mode) {
		case App.ModeTape:
			rulerTwoView.logic();
			break;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The active ruler sees the event first. The menu and the readout only get it when the
		// ruler did not consume it, and their results are ignored.
		boolean consumed = false;
		if(App.Mode == App.ModeRuler){
			consumed = rulerOneView.touch(e);
		}else if(App.Mode == App.ModeTape){
			consumed = rulerTwoView.touch(e);
		}
		if(!consumed){
			settingView.touch(e);
			lengthView.touch(e);
		}
		// Returning true for every event, ACTION_DOWN included, keeps the later moves and lifts of
		// the gesture coming to this view.
		return true;
	}
	
	public void run() {
		while (flag) {
			draw();// 调用画图方法
			logic();
			try {
				// The draw thread sleeps 3 ms between frames. logic() runs after each draw and
				// only affects tape mode.
				Thread.sleep(3);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A gear icon at the bottom left that rotates and slides five shortcut icons out to its right.
	 * For a 1080x1920 screen each icon is 54 px square, and the gear sits at (27, 1680).
	 */
	private class SettingView{
		
		private boolean isSettingOpen;
		private Bitmap bmp_setting;
		private Bitmap bmp_ruler;
		private Bitmap bmp_tape;
		private Bitmap bmp_recorder;
		private Bitmap bmp_calibration1;
		private Bitmap bmp_info;
		private float settingIconX,settingIconY;
		private float rulerIconX,rulerIconY;
		private float tapeIconX,tapeIconY;
		private float recorderIconX,recorderIconY;
		private float calibrationIconX,calibrationIconY;
		private float infoIconX,infoIconY;
		private float temp_settingIconY;
		/**
		 * Both the gear's rotation in degrees and the animation's step count: 0 means closed, and
		 * 180 is reached when opening ends. Each step adds or removes one unit of every popLength.
		 */
		private float degree;
		/**
		 * After 180 steps the offsets are screenW times 0.09375, 0.1875, 0.28125, 0.375 and
		 * 0.46875; for screenW 1080 that is 101.25, 202.5, 303.75, 405 and 506.25 px, one even
		 * spacing of about 1.9 icon widths.
		 */
		private float popLength_ruler;
		private float popLength_tape;
		private float popLength_recorder;
		private float popLength_calibration;
		private float popLength_info;
		// The open or close animation that moves the menu now.
		private Timer animation;
		
		public SettingView() {
			bmp_setting = BitmapFactory.decodeResource(res, R.drawable.setting);
			// Each icon is forced to a square of screenW/20, whatever the source shape, so every
			// hit box below has the same size.
			bmp_setting = Bitmap.createScaledBitmap(bmp_setting, (int)(screenW/20.0f), (int)(screenW/20.0f), false);

			bmp_ruler = BitmapFactory.decodeResource(res, R.drawable.ruler);
			bmp_ruler = Bitmap.createScaledBitmap(bmp_ruler, (int)(screenW/20.0f), (int)(screenW/20.0f), false);
			
			bmp_tape = BitmapFactory.decodeResource(res, R.drawable.tape);
			bmp_tape = Bitmap.createScaledBitmap(bmp_tape, (int)(screenW/20.0f), (int)(screenW/20.0f), false);
			
			bmp_recorder = BitmapFactory.decodeResource(res, R.drawable.recorder);
			bmp_recorder = Bitmap.createScaledBitmap(bmp_recorder, (int)(screenW/20.0f), (int)(screenW/20.0f), false);
			
			bmp_calibration1 = BitmapFactory.decodeResource(res, R.drawable.calibration1);
			bmp_calibration1 = Bitmap.createScaledBitmap(bmp_calibration1, (int)(screenW/20.0f), (int)(screenW/20.0f), false);
			
			bmp_info = BitmapFactory.decodeResource(res, R.drawable.info);
			bmp_info = Bitmap.createScaledBitmap(bmp_info, (int)(screenW/20.0f), (int)(screenW/20.0f), false);
			
			settingIconX = screenW/20.0f*0.5f;
			settingIconY = screenH/20.0f*17.5f;
			rulerIconX = settingIconX;
			rulerIconY = settingIconY;
			tapeIconX = settingIconX;
			tapeIconY = settingIconY;
			recorderIconX = settingIconX;
			recorderIconY = settingIconY;
			calibrationIconX = settingIconX;
			calibrationIconY = settingIconY;
			infoIconX = settingIconX;
			infoIconY = settingIconY;
			temp_settingIconY = settingIconY;
			
			degree = 0;
			popLength_ruler = 0;
			popLength_tape = 0;
			popLength_recorder = 0;
			popLength_calibration = 0;
			popLength_info = 0;
			
			isSettingOpen = false;
		}
		
		private void draw(Canvas canvas, Paint paint) {
			// Closed means degree 0, and then only the gear is drawn. Otherwise the gear is
			// rotated about its own centre; the pivot's y, screenH/20*17.5, equals settingIconY
			// plus half the height.
			if(degree == 0){
				canvas.drawBitmap(bmp_setting, settingIconX, settingIconY, paint);
			}else{
				canvas.save();
				canvas.rotate(degree, settingIconX+bmp_setting.getWidth()/2.0f, screenH/20.0f*17.5f+bmp_setting.getHeight()/2.0f);
				canvas.drawBitmap(bmp_setting, settingIconX, settingIconY, paint);
				canvas.restore();
				
				canvas.drawBitmap(bmp_ruler, rulerIconX+popLength_ruler, rulerIconY, paint);
				canvas.drawBitmap(bmp_tape, tapeIconX+popLength_tape, tapeIconY, paint);
				canvas.drawBitmap(bmp_recorder, recorderIconX+popLength_recorder, recorderIconY, paint);
				canvas.drawBitmap(bmp_calibration1, calibrationIconX+popLength_calibration, calibrationIconY, paint);
				canvas.drawBitmap(bmp_info, infoIconX+popLength_info, infoIconY, paint);
			}
		}

		private void logic() {
		}
		
		/**返回true代表是setting或者相应的shortcut*/
		private boolean touch(MotionEvent event) {
			boolean consumed = false;
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// The hit box is twice the icon size and centred on it. For 1080x1920 the centre
				// is (54, 1707), so a tap counts when x lies in (0, 108) and y in (1653, 1761).
				// The gear is tested first, so while the menu is closed it wins over the shortcut
				// boxes, which all lie on top of it.
				if(Math.abs(event.getX()-(settingIconX+bmp_setting.getWidth()/2.0f))<bmp_setting.getWidth() && Math.abs(event.getY()-(screenH/20.0f*17.5f+bmp_setting.getHeight()/2.0f))<bmp_setting.getHeight()){
					MainActivity.MainActivity_this.adView.setVisibility(View.VISIBLE);
					final Timer timer = new Timer();
					// A tap during either animation stops it, so the new one alone moves the menu to its end.
					if(animation != null){
						animation.cancel();
					}
					animation = timer;
					// Opening runs a task at once and then about every 2 ms; after 180 steps
					// degree reaches 180 and isSettingOpen becomes true. Until then the shortcut
					// branches ignore taps.
					if(!isSettingOpen){
						timer.schedule(new TimerTask() {
							public void run() {
								degree++;
								popLength_ruler+=screenW/1920.0f;
								popLength_tape+=screenW/960.0f;
								popLength_recorder+=screenW/640.0f;
								popLength_calibration+=screenW/480.0f;
								popLength_info+=screenW/384.0f;
								if(degree>=180){
									isSettingOpen = true;
									timer.cancel();
								}
							}
						}, 0,2);
					}else{
						// Cleared before the close animation, so shortcut taps are ignored at
						// once. The task stops once degree drops to 0 or below.
						isSettingOpen = false;
						timer.schedule(new TimerTask() {
							public void run() {
								degree--;
								popLength_ruler-=screenW/1920.0f;
								popLength_tape-=screenW/960.0f;
								popLength_recorder-=screenW/640.0f;
								popLength_calibration-=screenW/480.0f;
								popLength_info-=screenW/384.0f;
								if(degree<=0){
									timer.cancel();
								}
							}
						}, 0,2);
						MainActivity.MainActivity_this.adView.setVisibility(View.GONE);
					}
					consumed = true;
				}else if(Math.abs(event.getX()-(settingIconX+bmp_setting.getWidth()/2.0f+popLength_ruler))<bmp_ruler.getWidth() && Math.abs(event.getY()-(screenH/20.0f*17.5f+bmp_setting.getHeight()/2.0f))<bmp_ruler.getHeight()){
					if(isSettingOpen){
						MainActivity.MainActivity_this.numberPicker1.setVisibility(View.GONE);
						MainActivity.MainActivity_this.numberPicker2.setVisibility(View.GONE);
						ToastShow.show("短距离测量");
						// Switching to ruler mode hides the two number pickers; tape mode shows
						// them.
						App.Mode = App.ModeRuler;
						final Timer timer = new Timer();
						animation = timer;
						timer.schedule(new TimerTask() {
							public void run() {
								isSettingOpen = false;
								degree--;
								popLength_ruler-=screenW/1920.0f;
								popLength_tape-=screenW/960.0f;
								popLength_recorder-=screenW/640.0f;
								popLength_calibration-=screenW/480.0f;
								popLength_info-=screenW/384.0f;
								if(degree==0){
									timer.cancel();
								}
							}
						}, 0,2);
						MainActivity.MainActivity_this.adView.setVisibility(View.GONE);
						consumed = true;
					}
				}else if(Math.abs(event.getX()-(settingIconX+bmp_setting.getWidth()/2.0f+popLength_tape))<bmp_tape.getWidth() && Math.abs(event.getY()-(screenH/20.0f*17.5f+bmp_setting.getHeight()/2.0f))<bmp_tape.getHeight()){
					if(isSettingOpen){
						MainActivity.MainActivity_this.numberPicker1.setVisibility(View.VISIBLE);
						MainActivity.MainActivity_this.numberPicker2.setVisibility(View.VISIBLE);
						ToastShow.show("长距离测量");
						App.Mode = App.ModeTape;
						// -1 marks a border height that has not been set; tape measuring then
						// opens the input dialog at once.
						if(TheLengthUp == -1 || TheLengthDown == -1){
							showDialogTape();
						}
						final Timer timer = new Timer();
						animation = timer;
						timer.schedule(new TimerTask() {
							public void run() {
								isSettingOpen = false;
								degree--;
								popLength_ruler-=screenW/1920.0f;
								popLength_tape-=screenW/960.0f;
								popLength_recorder-=screenW/640.0f;
								popLength_calibration-=screenW/480.0f;
								popLength_info-=screenW/384.0f;
								if(degree==0){
									timer.cancel();
								}
							}
						}, 0,2);
						MainActivity.MainActivity_this.adView.setVisibility(View.GONE);
						consumed = true;
					}
				}else if(Math.abs(event.getX()-(settingIconX+bmp_recorder.getWidth()/2.0f+popLength_recorder))<bmp_recorder.getWidth() && Math.abs(event.getY()-(screenH/20.0f*17.5f+bmp_setting.getHeight()/2.0f))<bmp_recorder.getHeight()){
					if(isSettingOpen){
						Intent intent = new Intent();
						intent.setClass(MainActivity.MainActivity_this, RecorderActivity.class);
						MainActivity.MainActivity_this.startActivityForResult(intent, App.requestCode_StartRecorder);
						final Timer timer = new Timer();
						animation = timer;
						timer.schedule(new TimerTask() {
							public void run() {
								isSettingOpen = false;
								degree--;
								popLength_ruler-=screenW/1920.0f;
								popLength_tape-=screenW/960.0f;
								popLength_recorder-=screenW/640.0f;
								popLength_calibration-=screenW/480.0f;
								popLength_info-=screenW/384.0f;
								if(degree==0){
									timer.cancel();
								}
							}
						}, 0,2);
						MainActivity.MainActivity_this.adView.setVisibility(View.GONE);
						consumed = true;
					}
				}else if(Math.abs(event.getX()-(settingIconX+bmp_calibration1.getWidth()/2.0f+popLength_calibration))<bmp_calibration1.getWidth() && Math.abs(event.getY()-(screenH/20.0f*17.5f+bmp_setting.getHeight()/2.0f))<bmp_calibration1.getHeight()){
					if(isSettingOpen){
						ToastShow.show("尺子校准");
						Intent intent = new Intent();
						intent.setClass(MainActivity.MainActivity_this, CalibrationActivity.class);
						MainActivity.MainActivity_this.startActivity(intent);
						final Timer timer = new Timer();
						animation = timer;
						timer.schedule(new TimerTask() {
							public void run() {
								isSettingOpen = false;
								degree--;
								popLength_ruler-=screenW/1920.0f;
								popLength_tape-=screenW/960.0f;
								popLength_recorder-=screenW/640.0f;
								popLength_calibration-=screenW/480.0f;
								popLength_info-=screenW/384.0f;
								if(degree==0){
									timer.cancel();
								}
							}
						}, 0,2);
						MainActivity.MainActivity_this.adView.setVisibility(View.GONE);
						consumed = true;
					}
				}else if(Math.abs(event.getX()-(settingIconX+bmp_info.getWidth()/2.0f+popLength_info))<bmp_info.getWidth() && Math.abs(event.getY()-(screenH/20.0f*17.5f+bmp_setting.getHeight()/2.0f))<bmp_info.getHeight()){
					if(isSettingOpen){
						Intent intent = new Intent();
						intent.setClass(MainActivity.MainActivity_this, InfoActivity.class);
						MainActivity.MainActivity_this.startActivity(intent);
						final Timer timer = new Timer();
						animation = timer;
						timer.schedule(new TimerTask() {
							public void run() {
								isSettingOpen = false;
								degree--;
								popLength_ruler-=screenW/1920.0f;
								popLength_tape-=screenW/960.0f;
								popLength_recorder-=screenW/640.0f;
								popLength_calibration-=screenW/480.0f;
								popLength_info-=screenW/384.0f;
								if(degree==0){
									timer.cancel();
								}
							}
						}, 0,2);
						MainActivity.MainActivity_this.adView.setVisibility(View.GONE);
						consumed = true;
					}
				}
				else if(isSettingOpen){
					final Timer timer = new Timer();
					animation = timer;
					timer.schedule(new TimerTask() {
						public void run() {
							isSettingOpen = false;
							degree--;
							popLength_ruler-=screenW/1920.0f;
							popLength_tape-=screenW/960.0f;
							popLength_recorder-=screenW/640.0f;
							popLength_calibration-=screenW/480.0f;
							popLength_info-=screenW/384.0f;
							if(degree==0){
								timer.cancel();
							}
						}
					}, 0,2);
					MainActivity.MainActivity_this.adView.setVisibility(View.GONE);
					consumed = false;
				}
			}
			return consumed;
		}
		
	}
	
	/**
	 * Shows the measured length and a save button at the bottom right. For 1080x1920 the text
	 * starts at (702, 1824) and the button at (972, 1779), which is the baseline minus screenW/24.
	 */
	private class LengthView{
		
		private Bitmap bmp_save;
		private float bmp_save_x,bmp_save_y;
		private float temp_bmp_save_y;
		private float text_x,text_y;
		
		/**
		 * Keeps its last value when the mode is neither ruler nor tape, so the readout still shows
		 * the previous length.
		 */
		private float length;
		
		private int times;
		
		public LengthView() {
			bmp_save = BitmapFactory.decodeResource(res, R.drawable.save);
			bmp_save = Bitmap.createScaledBitmap(bmp_save, (int)(screenW/20.0f), (int)(screenW/20.0f), true);
			text_x = screenW/20.0f*13.0f;
			text_y = screenH/20.0f*19.0f;
			bmp_save_x = screenW/20.0f*18.0f;
			bmp_save_y = text_y-screenW/24.0f;
			temp_bmp_save_y = bmp_save_y;
		}
		
		public void draw(Canvas canvas, Paint paint) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(screenW/20.0f);
			switch (App.Mode) {
			case App.ModeRuler:
				length = getLengthCM(RulerOneView.TheLength1);
				break;
			case App.ModeTape:
				length = getLengthCM(RulerTwoView.TheLength2);
				break;
			default:
				break;
			}
			// The shadow is set only for the text and button and cleared afterwards, so later
			// drawing with the shared Paint is not shadowed.
			paint.setShadowLayer(screenW / 960.0f, screenW / 1920.0f,screenW / 1920.0f, Color.GRAY);
			canvas.drawText(String.valueOf(length)+unit, text_x, text_y, paint);
			canvas.drawBitmap(bmp_save, bmp_save_x, bmp_save_y, paint);
			paint.setShadowLayer(0, 0, 0, Color.WHITE);
		}

		private boolean touch(MotionEvent event) {
			boolean consumed = false;
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				if(Math.abs(event.getX()-(bmp_save_x+bmp_save.getWidth()/2.0f))<bmp_save.getWidth() && Math.abs(event.getY()-(bmp_save_y+bmp_save.getHeight()/2.0f))<bmp_save.getHeight()){
					// After the dialog opens, the button dips 2 px every 10 ms; on the tenth step,
					// at 20 px, it snaps back to its stored y, and the timer stops.
					showDialogConfirm();
					times = 0;
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						public void run() {
							bmp_save_y+=2;
							times++;
							if(times==10){
								bmp_save_y = temp_bmp_save_y;
								timer.cancel();
							}
						}
					}, 0,10);
					consumed = true;
				}
			}
			return consumed;
		}
		
		private void showDialogConfirm(){
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.MainActivity_this);
			builder.setTitle("保存当前记录？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Calendar.MONTH counts from 0, hence month + 1 in the label.
					Calendar c = Calendar.getInstance();
					int month = c.get(Calendar.MONTH);
					int date = c.get(Calendar.DATE);
					int hour = c.get(Calendar.HOUR_OF_DAY);
					int minute = c.get(Calendar.MINUTE);
					switch (App.Mode) {
					case App.ModeRuler:
						Item item = new Item(String.valueOf(getLengthCM(RulerOneView.TheLength1))+"cm", (month + 1)
								+ "月" + date + "日 " + hour + ":" + minute, "暂无描述");
						recorderList.add(0, item);
						break;
					case App.ModeTape:
						item = new Item(String.valueOf(getLengthCM(RulerTwoView.TheLength2))+"cm", (month + 1)
								+ "月" + date + "日 " + hour + ":" + minute, "暂无描述");
						recorderList.add(0, item);
						break;
					default:
						break;
					}
					// The list is written back even when no record was added, because the mode
					// matched neither case.
					RecorderUtil.saveRecorderList(recorderList);
					ToastShow.show("保存成功");
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		
	}
	
	/**
	 * Returns round(TheLength / size_ratio) / 10, since length/10.0f*10 leaves the value as it is
	 * before rounding. With TheLength 500 and size_ratio 4: 500/4 = 125, which rounds to 125,
	 * giving 12.5. getLengthPX(12.5) with the same ratio gives 12.5*4*10 = 500 again.
	 */
	private float getLengthCM(float TheLength){
		/**px2cm*/
		float length = TheLength/MainActivity.size_ratio;
		return Math.round(length/10.0f*10)/10.0f;
	}
	
	private float getLengthPX(float TheLength){
		/**cm2px*/
		return TheLength*MainActivity.size_ratio*10;
	}
	
	/**
	 * Asks for the tape's upper and lower border heights and stores them in
	 * RulerTwoView.TheLengthUp and TheLengthDown and through MySharedPreferences.setBorder. Fields
	 * are pre-filled only when both values are already set.
	 */
	public void showDialogTape(){
		//填充对话框的布局  
		View inflate = LayoutInflater.from(MainActivity.MainActivity_this).inflate(R.layout.dialog_tape, null);  
		//初始化控件  
		final EditText editText1 = inflate.findViewById(R.id.editText_up);  
		final EditText editText2 = inflate.findViewById(R.id.editText_down);  
		//对话框    
		final AlertDialog dialog = new AlertDialog.Builder(MainActivity.MainActivity_this)
		.setTitle("确定手机上边框和下边框高度(长距离测量需要)")
		.setView(inflate)
		.setPositiveButton("确定", null)
		.setCancelable(true)
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create();
		
		if(TheLengthUp != -1.0f && TheLengthDown != -1.0f){
			editText1.setText(String.valueOf(TheLengthUp));
			editText2.setText(String.valueOf(TheLengthDown));
		}
	
		// AlertDialog creates its buttons only when shown, so the positive button's listener is
		// replaced after show(). Its default listener would dismiss the dialog even when the input
		// is empty.
		dialog.show();
		//因为默认按钮自带任务这是按钮点击不会消失，需要进行点击监听
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) {
				//获取输入框中的内容
				if(!editText1.getText().toString().equals("") && !editText2.getText().toString().equals("")){
					// Text that is not a number, such as a lone ".", keeps the dialog open like an empty field.
					float[] floats;
					try {
						floats = new float[]{Float.valueOf(editText1.getText().toString()),Float.valueOf(editText2.getText().toString())};
					} catch (NumberFormatException e) {
						return;
					}
					TheLengthUp = floats[0];
					TheLengthDown = floats[1];
					// Stored in the order upper border first, lower border second.
					MySharedPreferences.setBorder(floats);
					//点击之后退出
					dialog.dismiss();
				}
			}
		});
	}
	
}
