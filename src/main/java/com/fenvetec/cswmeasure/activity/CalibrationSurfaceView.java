/*
 * Runs an on-screen calibration ruler on a SurfaceView. A render thread is started in
 * surfaceCreated and loops draw and logic until surfaceDestroyed clears the flag and joins it. The
 * inner cursor draws a dashed span from x = 0 to TheLengthOfMeasure, with a vertical line and a
 * round knob that can be dragged. Touches go to the cursor first; only the events it does not
 * consume are hit-tested against the four icons along the bottom. The confirm dialog turns the
 * span into pixels per millimetre, stored in preferences and in MainActivity's static fields.
 */
package com.fenvetec.cswmeasure.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.fenvetec.cswmeasure.R;
import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.util.MySharedPreferences;

import java.util.Timer;
import java.util.TimerTask;

public class CalibrationSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	
	/**
	 * Chooses the label drawn over the span and the divisor used on confirm (0, 1 or 2); any other
	 * value draws no label and makes confirm store nothing.
	 */
	public static int TheMeasureMode;
	/**
	 * Span length in screen pixels, which is also the cursor line's x. The UI thread, the dialogs
	 * and the constructor write it, and the render thread reads it through logic().
	 */
	public static float TheLengthOfMeasure;
	public static int CalibrationMode;

	private SurfaceHolder sh = this.getHolder();
	private Canvas canvas;
	/**
	 * The render thread reads this in its loop; volatile makes the false written by
	 * surfaceDestroyed on the UI thread visible there.
	 */
	private volatile boolean flag;
	private Thread thread;
	
	private Paint paint;
	private CalibrationCursor cursor;	
	
	private Bitmap bmp_confirm;
	private float bmp_confirmX, bmp_confirmY;
	private Bitmap bmp_restore;
	private float bmp_restoreX, bmp_restoreY;
	private Bitmap bmp_back;
	private float bmp_backX, bmp_backY;
	private Bitmap bmp_calibration2;
	private float bmp_calibration2X, bmp_calibration2Y;
	
	/**
	 * Tick counter for the icon press animation; it is reset to 0 on every icon press and is
	 * shared by all four icons' timers.
	 */
	private int times;
	/**
	 * Resting Y of each icon, saved before the press nudge so the timer can snap it back.
	 */
	private float temp_bmp_confirmY, temp_bmp_restoreY;
	private float temp_bmp_backY, temp_bmp_calibration2Y;
	
	public CalibrationSurfaceView(Context context) {
		super(context);
		sh.addCallback(this);
		
		paint = new Paint();
		paint.setAntiAlias(true); // 消除锯齿
		paint.setColor(Color.BLACK);
	}	
	public CalibrationSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sh.addCallback(this);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface can be created again on the same view; the cursor, its geometry and the
		// scaled bitmaps are kept, and only a new render thread is started.
		if (cursor == null) {
			cursor = new CalibrationCursor();
			
			bmp_confirm = BitmapFactory.decodeResource(MainActivity.res, R.drawable.confirm);
			// Each icon is scaled to a square of screenW/15; on a 1080 px wide screen that is 72
			// px.
			bmp_confirm = Bitmap.createScaledBitmap(bmp_confirm, (int) (MainActivity.screenW/15f), (int) (MainActivity.screenW/15f), true);
			// Icons sit at 12/20, 15/20 and 18/20 of the width (calibration2 at 1/20) and at 17/20
			// of the height; on 1080x1920 confirm lands at (648, 1632).
			bmp_confirmX = MainActivity.screenW/20f * 12;
			bmp_confirmY = MainActivity.screenH/20f * 17;
			bmp_restore = BitmapFactory.decodeResource(MainActivity.res, R.drawable.restore);
			bmp_restore = Bitmap.createScaledBitmap(bmp_restore, (int) (MainActivity.screenW/15f), (int) (MainActivity.screenW/15f), true);
			bmp_restoreX = MainActivity.screenW/20f * 15;
			bmp_restoreY = MainActivity.screenH/20f * 17;
			bmp_back = BitmapFactory.decodeResource(MainActivity.res, R.drawable.back);
			bmp_back = Bitmap.createScaledBitmap(bmp_back, (int) (MainActivity.screenW/15f), (int) (MainActivity.screenW/15f), true);
			bmp_backX = MainActivity.screenW/20f * 18;
			bmp_backY = MainActivity.screenH/20f * 17;
			bmp_calibration2 = BitmapFactory.decodeResource(MainActivity.res, R.drawable.calibration2);
			bmp_calibration2 = Bitmap.createScaledBitmap(bmp_calibration2, (int) (MainActivity.screenW/15f), (int) (MainActivity.screenW/15f), true);
			bmp_calibration2X = MainActivity.screenW/20f * 1;
			bmp_calibration2Y = MainActivity.screenH/20f * 17;
		}
		
		// The flag is set before start() so the new thread's loop does not exit at once.
		flag = true;
		thread = new Thread(this);
		thread.start();
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Waits for the frame in progress, so nothing draws on the destroyed surface.
		flag = false;
		try {thread.join();} catch (InterruptedException e) {e.printStackTrace();}
	}
	public void draw() {
		try {
			// lockCanvas can return null while the surface is unavailable; that frame is skipped
			// and nothing is unlocked.
			canvas = sh.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(App.ColorBg);
				canvas.drawBitmap(bmp_confirm, bmp_confirmX, bmp_confirmY, paint);
				canvas.drawBitmap(bmp_restore, bmp_restoreX, bmp_restoreY, paint);
				canvas.drawBitmap(bmp_back, bmp_backX, bmp_backY, paint);
				canvas.drawBitmap(bmp_calibration2, bmp_calibration2X, bmp_calibration2Y, paint);
				
				cursor.draw(canvas, paint);
			}
		} catch (Exception e) {
			// Errors while drawing are only printed; the finally block still posts a locked canvas
			// so the surface is not left locked.
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				sh.unlockCanvasAndPost(canvas);
			}
		}
	}
	/**
	 * Copies the static length back into the cursor each frame, so changes made by the dialogs
	 * show up without a touch.
	 */
	public void logic() {
		cursor.logic();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// cursor.touch returns false only when the knob is not held and the action is not MOVE,
		// for example a DOWN away from the knob, so only those reach the icon checks.
		if (!cursor.touch(event)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The hit box is centred on the icon and reaches a full width and height from that
				// centre, so it is twice the icon size on each axis: 144x144 px for a 72 px icon.
				if (Math.abs(event.getX() - (bmp_confirmX+bmp_confirm.getWidth()/2f)) < bmp_confirm.getWidth() && Math.abs(event.getY() - (bmp_confirmY+bmp_confirm.getHeight()/2f)) < bmp_confirm.getHeight()) {
					times = 0;
					temp_bmp_confirmY = bmp_confirmY;
					// Press feedback: every 10 ms the icon moves down 2 px; after 10 ticks (20 px,
					// about 100 ms) it returns to its saved Y and the timer stops.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							bmp_confirmY += 2; times++;
							if (times == 10) {bmp_confirmY = temp_bmp_confirmY;timer.cancel();}
						}}, 0, 10);
					
					// The dialog opens at once while the timer animation runs on its own thread.
					showDialogConfirm();
				} else if (Math.abs(event.getX() - (bmp_restoreX+bmp_restore.getWidth()/2f)) < bmp_restore.getWidth() && Math.abs(event.getY() - (bmp_restoreY+bmp_restore.getHeight()/2f)) < bmp_restore.getHeight()) {
					times = 0;
					temp_bmp_restoreY = bmp_restoreY;
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							bmp_restoreY += 2; times++;
							if (times == 10) {bmp_restoreY = temp_bmp_restoreY;timer.cancel();}
						}}, 0, 10);
					
					showDialogRestore();
				} else if (Math.abs(event.getX() - (bmp_backX+bmp_back.getWidth()/2f)) < bmp_back.getWidth() && Math.abs(event.getY() - (bmp_backY+bmp_back.getHeight()/2f)) < bmp_back.getHeight()) {
					times = 0;
					temp_bmp_backY = bmp_backY;
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							bmp_backY += 2; times++;
							if (times == 10) {bmp_backY = temp_bmp_backY;timer.cancel();}
						}}, 0, 10);
					// Back closes the host activity through its static reference instead of
					// opening a dialog.
					CalibrationActivity.CalibrationActivity_this.finish();
				} else if (Math.abs(event.getX() - (bmp_calibration2X+bmp_calibration2.getWidth()/2f)) < bmp_calibration2.getWidth() && Math.abs(event.getY() - (bmp_calibration2Y+bmp_calibration2.getHeight()/2f)) < bmp_calibration2.getHeight()) {
					times = 0;
					temp_bmp_calibration2Y = bmp_calibration2Y;
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							bmp_calibration2Y += 2; times++;
							if (times == 10) {bmp_calibration2Y = temp_bmp_calibration2Y;timer.cancel();}
						}}, 0, 10);
					showDialogTape();
				}
			}
		}
		return true;
	}
	@Override
	public void run() {
		// Each pass draws first, then re-syncs geometry, then sleeps 3 ms, so a frame shows the
		// geometry set by the previous pass.
		while (flag) {
			draw();
			logic();
			try {Thread.sleep(3);} catch (InterruptedException e) {e.printStackTrace();}
		}
	}

	/**
	 * Holds the cursor's geometry in screen pixels and turns touch gestures into changes of
	 * TheLengthOfMeasure.
	 */
	private class CalibrationCursor {
		private float moveX = 0, moveY = 0;
		/**
		 * Toggles on each MOVE while the knob is not held, so the drag anchor moveX is taken only
		 * on every other event.
		 */
		private boolean moveFlag = true;
		private Timer timer1, timer2;
		
		private float cursorLineStartX, cursorLineStartY;
		private float cursorLineEndX, cursorLineEndY;
		private float cursorCenterX, cursorCenterY;
		private float cursorCenterRadius;
		
		/**
		 * temp_cursorInsideRadius keeps the resting inner radius, which the release animation
		 * grows back to.
		 */
		private float cursorInsideRadius, temp_cursorInsideRadius;
		private boolean isMove;
		
		public CalibrationCursor() {
			// Starts from the saved scale times 30, that is 30 mm in pixels; the check below
			// matches only a saved value of exactly -1, and then falls back to the display
			// metrics' 30 mm.
			TheLengthOfMeasure = MySharedPreferences.getSize_1mm() * 30;
			// 判断，避免出现赋值为负值情况
			if (TheLengthOfMeasure == -30) {
				TheLengthOfMeasure = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, MainActivity.res.getDisplayMetrics()) * 30;
			}
			cursorLineStartX = TheLengthOfMeasure;
			cursorLineStartY = 0;
			cursorLineEndX = cursorLineStartX;
			// The line runs from the top to half the screen height. The knob is centred one radius
			// below the line's end, with radius screenW/24 (45 px at 1080) and an inner white disc
			// screenW/120 smaller (36 px), which leaves a coloured ring.
			cursorLineEndY = MainActivity.screenH/2f;
			cursorCenterX = cursorLineStartX;
			cursorCenterY = cursorLineEndY + MainActivity.screenW/24f;
			cursorCenterRadius = MainActivity.screenW/24f;
			cursorInsideRadius = cursorCenterRadius - MainActivity.screenW/120f;
			temp_cursorInsideRadius = cursorInsideRadius;
			
			isMove = false;
		}
		public void draw(Canvas canvas, Paint paint) {
			paint.setColor(App.ColorMain);
			paint.setStrokeWidth(MainActivity.screenW/384f);
			// Arrowheads at half the line's end height, each screenW/64 long and screenW/96 high,
			// pointing outward from x = 0 and from the span's end.
			canvas.drawLine(0, cursorLineEndY/2, MainActivity.screenW/64f, cursorLineEndY/2-MainActivity.screenW/96f, paint);
			canvas.drawLine(0, cursorLineEndY/2, MainActivity.screenW/64f, cursorLineEndY/2+MainActivity.screenW/96f, paint);
			// i is an int, so each float step is truncated; at 1080 px the step is 11.25 and i
			// runs 0, 11, 22, 33…, each dash being screenW/192 long.
			for (int i=0;i<cursorLineStartX;i+=MainActivity.screenW/96f) {
				canvas.drawLine(i, cursorLineEndY/2, i+MainActivity.screenW/192f, cursorLineEndY/2, paint);
			}
			canvas.drawLine(cursorLineStartX, cursorLineEndY/2, cursorLineStartX-MainActivity.screenW/64f, cursorLineEndY/2-MainActivity.screenW/96f, paint);
			canvas.drawLine(cursorLineStartX, cursorLineEndY/2, cursorLineStartX-MainActivity.screenW/64f, cursorLineEndY/2+MainActivity.screenW/96f, paint);
			paint.setTextSize(MainActivity.screenW/32f);
	    	// The shadow stays on the shared paint until it is cleared near the end of draw(), so
	    	// the next frame's icons are drawn without it.
	    	paint.setShadowLayer(MainActivity.screenW/960f, MainActivity.screenW/1920f, MainActivity.screenW/1920f, Color.GRAY); // 阴影
			switch (TheMeasureMode) {
				// Labels start at a third of the span and sit just above the dashed line.
				case 0: canvas.drawText("硬币直径", cursorLineStartX/3, cursorLineEndY/2.1f, paint); break;
				case 1: canvas.drawText("3cm", cursorLineStartX/3, cursorLineEndY/2.1f, paint); break;
				case 2: canvas.drawText("短边长度", cursorLineStartX/3, cursorLineEndY/2.1f, paint); break;
				default: break;
			}
			
			paint.setStrokeWidth(MainActivity.screenW/640f);
			canvas.drawLine(cursorLineStartX, cursorLineStartY, cursorLineEndX, cursorLineEndY, paint);
			paint.setShadowLayer(MainActivity.screenW/192f, MainActivity.screenW/384f, MainActivity.screenW/384f, Color.GRAY);
			canvas.drawCircle(cursorCenterX, cursorCenterY, cursorCenterRadius, paint);
			paint.setShadowLayer(0, 0, 0, Color.WHITE);
			paint.setColor(Color.WHITE);
			// The white inner disc over the coloured one forms the ring; shrinking its radius
			// fills the knob with colour.
			canvas.drawCircle(cursorCenterX, cursorCenterY, cursorInsideRadius, paint);
		}
		public boolean touch(MotionEvent event) {
    		boolean consumed = true;
    		
    		// Square hit test of side 2 × radius around the knob centre; an event of any action
    		// inside it, including a MOVE that drifts onto the knob, marks the knob as held.
    		if (Math.abs(cursorCenterX - event.getX()) <= cursorCenterRadius && Math.abs(cursorCenterY - event.getY()) <= cursorCenterRadius) {
    			if (!isMove) {
        			isMove = true;
    			}
    		}
    		// 未按住游标时拖动，按位移调整游标长度
    		if (!isMove && event.getAction() == MotionEvent.ACTION_MOVE) {
    			if (moveFlag) moveX = event.getX();
    			
    			// moveX is resampled only on every second MOVE. For x = 100, 104, 109, 111 the
    			// length changes by 0, 4, 0, 2.
    			moveFlag = !moveFlag;
    			
    			//游标长度不能大于屏幕
    			if (TheLengthOfMeasure+event.getX()-moveX < MainActivity.screenW && TheLengthOfMeasure+event.getX()-moveX > 0) TheLengthOfMeasure += event.getX()-moveX;
    			cursorLineStartX = TheLengthOfMeasure;
    			cursorLineEndX = cursorLineStartX;
    			cursorCenterX = cursorLineStartX;
    		} else {
    			if (!isMove && event.getAction() == MotionEvent.ACTION_UP) {
    				moveFlag = true;//初始设置
    			}
    			// While the knob is held, the length jumps to the finger's x with no bounds check,
    			// and the knob centre moves to the line's end.
    			if (isMove && event.getAction() == MotionEvent.ACTION_MOVE) {
        			TheLengthOfMeasure = event.getX();
        			cursorLineStartX = TheLengthOfMeasure;
        			cursorLineEndX = cursorLineStartX;
        			// The line end follows the finger only between (int)(screenH/8) +
        			// (int)(screenH/2.7) and a radius above the confirm icon; on a 1920 px screen
        			// with 45 px radius that is 951 < y < 1587.
        			if (event.getY() > (int) (MainActivity.screenH/8f) + (int) (MainActivity.screenH/2.7f) && event.getY()+cursorCenterRadius < bmp_confirmY) cursorLineEndY = event.getY();
        			cursorCenterX = cursorLineStartX;
        			cursorCenterY = cursorLineEndY;
    			} else {
    				// On pressing the knob, any running radius timer is cancelled first so shrink
    				// and grow never run together; the inner radius then drops by 1 every 1 ms
    				// until it reaches 0.
    				if (isMove && event.getAction() == MotionEvent.ACTION_DOWN) {
    					if (timer1 != null) timer1.cancel();
    					if (timer2 != null) timer2.cancel();
    		    		timer1 = new Timer();
    		    		timer1.schedule(new TimerTask() {
    						@Override
    						public void run() {
    							cursorInsideRadius -= 1;
    							if (cursorInsideRadius <= 0) timer1.cancel();
    						}}, 0, 1);
    				} else {
    					// On release, the inner radius grows by 1 every 1 ms and is clamped to its
    					// resting value.
    					if (isMove && event.getAction() == MotionEvent.ACTION_UP) {
    						isMove = false;
    						if (timer1 != null) timer1.cancel();
    						if (timer2 != null) timer2.cancel();
    			    		timer2 = new Timer();
    			    		timer2.schedule(new TimerTask() {
    							@Override
    							public void run() {
    								cursorInsideRadius += 1;
    								if (cursorInsideRadius >= temp_cursorInsideRadius) {cursorInsideRadius = temp_cursorInsideRadius; timer2.cancel();}
    							}}, 0, 1);
    					} else consumed = false;
    				}
    			}
    		}
    		return consumed;
		}
		public void logic() {
			cursorLineStartX = TheLengthOfMeasure;
			cursorLineEndX = cursorLineStartX;
			cursorCenterX = cursorLineStartX;
		}
	}
	
	/**
	 * Divides the span by 25, 30 or 54 for modes 0, 1 and 2 to get pixels per mm; for example, 450
	 * px in mode 1 gives 15. The result is saved and size_ratio is recomputed against size_1px.
	 */
	private void showDialogConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CalibrationActivity.CalibrationActivity_this);
		builder.setTitle("确定校准距离?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (TheMeasureMode) {
				case 0: MySharedPreferences.setSize_1mm(TheLengthOfMeasure/25); MainActivity.size_1mm = TheLengthOfMeasure/25; MainActivity.size_ratio = MainActivity.size_1mm / MainActivity.size_1px; break;
				case 1: MySharedPreferences.setSize_1mm(TheLengthOfMeasure/30); MainActivity.size_1mm = TheLengthOfMeasure/30; MainActivity.size_ratio = MainActivity.size_1mm / MainActivity.size_1px; break;
				case 2: MySharedPreferences.setSize_1mm(TheLengthOfMeasure/54); MainActivity.size_1mm = TheLengthOfMeasure/54; MainActivity.size_ratio = MainActivity.size_1mm / MainActivity.size_1px; break;
				default: break;
				}
			}});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}});
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Resets the scale to the platform's 1 mm metric, sets the picker and mode to 1 and the span
	 * to 30 mm, then rebuilds the cursor geometry as the constructor does.
	 */
	private void showDialogRestore() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CalibrationActivity.CalibrationActivity_this);
		builder.setTitle("还原为预设距离?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MySharedPreferences.setSize_1mm(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, MainActivity.res.getDisplayMetrics())); MainActivity.size_1mm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, MainActivity.res.getDisplayMetrics()); MainActivity.size_ratio = MainActivity.size_1mm / MainActivity.size_1px;
				CalibrationActivity.CalibrationActivity_this.numberPicker3.setValue(1);
				
				TheMeasureMode = 1;
				TheLengthOfMeasure = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 30, MainActivity.res.getDisplayMetrics());
				cursor.cursorLineStartX = TheLengthOfMeasure;
				cursor.cursorLineStartY = 0;
				cursor.cursorLineEndX = cursor.cursorLineStartX;
				cursor.cursorLineEndY = MainActivity.screenH/2f;
				cursor.cursorCenterX = cursor.cursorLineStartX;
				cursor.cursorCenterY = cursor.cursorLineEndY + MainActivity.screenW/24f;
				cursor.cursorCenterRadius = MainActivity.screenW/24f;
			}});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}});
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Reads the top and bottom border heights. The positive button gets a null listener and is
	 * rewired after show(), so a click does not dismiss the dialog by itself; getButton only
	 * returns the button once the dialog is shown.
	 */
	public void showDialogTape() {
    	View firstLayout = LayoutInflater.from(CalibrationActivity.CalibrationActivity_this).inflate(R.layout.dialog_tape, null);
    	final EditText editText1 = firstLayout.findViewById(R.id.editText_up);
		final EditText editText2 = firstLayout.findViewById(R.id.editText_down);
		final AlertDialog dialog = new AlertDialog.Builder(CalibrationActivity.CalibrationActivity_this)
										.setTitle("确定手机上边框和下边框高度(长距离测量需要)")
										.setView(firstLayout)
										.setPositiveButton("确定", null)
										.setCancelable(true)
										.setNegativeButton("取消", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface, int which) {}
										}).create();
		// The fields are pre-filled only when both saved heights differ from -1.
		if (RulerTwoView.TheLengthUp != -1 && RulerTwoView.TheLengthDown != -1) {
	    	editText1.setText(String.valueOf(RulerTwoView.TheLengthUp));
	    	editText2.setText(String.valueOf(RulerTwoView.TheLengthDown));
		}
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If either field is empty, the click does nothing and the dialog stays open.
				if (!editText1.getText().toString().equals("") && !editText2.getText().toString().equals("")) {
		    		// Text that is not a number, such as a lone ".", keeps the dialog open like an empty field.
		    		float[] floats;
		    		try {
		    			floats = new float[]{Float.valueOf(editText1.getText().toString()), Float.valueOf(editText2.getText().toString())};
		    		} catch (NumberFormatException e) {
		    			return;
		    		}
		    		// The two values are kept in RulerTwoView's statics and saved as the array
		    		// [up, down] before the dialog closes.
		    		RulerTwoView.TheLengthUp = floats[0]; RulerTwoView.TheLengthDown = floats[1];
		    		MySharedPreferences.setBorder(floats);
		    		
					dialog.dismiss();
				}
			}
		});
    }
}
