/*
 * Draws a millimetre ruler along the top edge of the canvas and a draggable vertical cursor whose
 * x position is kept in the static TheLength1. The owner calls draw each frame and passes touch
 * events to touch. touch only updates the cursor's fields, and the next draw shows the result. The
 * cursor can be dragged by its round handle, which then follows the finger on both axes. A slide
 * anywhere else shifts it by the finger's horizontal motion. Both kinds of release snap it to a
 * whole multiple of size_ratio.
 */
package com.fenvetec.cswmeasure.activity;

import static com.fenvetec.cswmeasure.activity.MainActivity.screenH;
import static com.fenvetec.cswmeasure.activity.MainActivity.screenW;
import static com.fenvetec.cswmeasure.activity.MainActivity.size_1mm;
import static com.fenvetec.cswmeasure.activity.MainActivity.size_ratio;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetec.cswmeasure.application.App;

import java.util.Timer;
import java.util.TimerTask;

public class RulerOneView {

	/**
	 * draw resets these tick-drawing fields at the start of every pass, so their initial values
	 * matter only until the first frame.
	 */
	private float startX = 0;
	private float startY = 0;
	private float endX = startX;
	private float endY = screenW / 12;
	private int scaleNum = 0;

	private RulerOneCursor cursor;

	/**
	 * Cursor x in pixels and the measured length. It is static so other code can read it, and the
	 * cursor takes its starting x from it.
	 */
	public static float TheLength1;

	public RulerOneView() {
		// This must run before the cursor is built, because the cursor's field initializers copy
		// TheLength1. Sixty steps of size_1mm puts the cursor on the tick labelled 6.
		TheLength1 = size_1mm * 60;
		cursor = new RulerOneCursor();
	}

	public void draw(Canvas canvas, Paint paint) {

		paint.setColor(Color.BLACK);
		paint.setTextSize(screenW / 38);
		paint.setStrokeWidth(screenW / 1920);
		paint.setShadowLayer(screenW / 960, screenW / 1920, screenW / 1920, Color.GRAY);

		// Resetting here makes every frame draw the scale from x = 0 again.
		startX = 0;
		startY = 0;
		endX = startX;
		endY = screenW / 12;
		scaleNum = 0;

		// One tick per millimetre: long ticks with labels every 10, medium every 5
		while (startX <= screenW) {

			// Every tenth tick is full height and is labelled scaleNum / 10 in the main colour, so
			// tick 30 reads 3. Only the label at tick 10 carries the unit.
			if (scaleNum % 10 == 0) {
				endY = screenW / 12;

				paint.setColor(App.ColorMain);
				if (scaleNum != 10) {
					canvas.drawText(String.valueOf(scaleNum / 10), startX
							+ size_1mm, endY + size_1mm, paint);
				} else {
					canvas.drawText(String.valueOf(scaleNum / 10)
							+ MainSurfaceView.unit, startX + size_1mm, endY
							+ size_1mm, paint);
				}
				paint.setColor(Color.BLACK);

			} else if (scaleNum % 5 == 0) { 
				endY = screenW / 18;
			} else {
				endY = screenW / 24;
			}

			canvas.drawLine(startX, startY, endX, endY, paint);

			startX = startX + size_1mm;
			endX = startX;

			scaleNum++;
		}
		// The shadow is cleared so the cursor line is drawn without it.
		paint.setShadowLayer(0, 0, 0, Color.WHITE);

		cursor.draw(canvas, paint);

	}

	public boolean touch(MotionEvent event) {
		return cursor.touch(event);
	}

	/**
	 * The cursor is a line from the top edge down to cursorLineEndY, with a ring at its lower end.
	 * Timers shrink and regrow the ring's white inner circle while the handle is held.
	 */
	private class RulerOneCursor {

		float moveX = 0;
		float moveY = 0;
		private boolean moveFlag = true;

		private float cursorLineStartX = TheLength1;
		private float cursorLineStartY = 0;
		private float cursorLineEndX = cursorLineStartX;
		private float cursorLineEndY = screenH / 2;

		private float cursorCenterX = cursorLineStartX;
		private float cursorCenterY = cursorLineEndY;
		private float cursorCenterRadius = screenW / 24;
		private float cursorInsideRadius = cursorCenterRadius - screenW / 120;
		/**
		 * The original inner radius, at which the grow-back timer stops.
		 */
		private float temp_cursorInsideRadius = cursorInsideRadius;
		/**
		 * Becomes true when a touch lands within cursorCenterRadius of the handle on both axes (a
		 * square test). It stays true until the next ACTION_UP.
		 */
		private boolean isMove = false;

		private Timer timer1, timer2, timer3;

		public RulerOneCursor() {
		}

		public void draw(Canvas canvas, Paint paint) {

			paint.setColor(App.ColorMain);
			paint.setStrokeWidth(screenW / 384);

			canvas.drawLine(cursorLineStartX, cursorLineStartY, cursorLineEndX,
					cursorLineEndY, paint);

			paint.setShadowLayer(screenW / 192, screenW / 384, screenW / 384,
					Color.GRAY);
			canvas.drawCircle(cursorCenterX, cursorCenterY, cursorCenterRadius,
					paint);
			paint.setShadowLayer(0, 0, 0, Color.WHITE);

			paint.setColor(Color.WHITE);
			canvas.drawCircle(cursorCenterX, cursorCenterY, cursorInsideRadius,
					paint);

		}

		public void logic() {
		}

		public boolean touch(MotionEvent event) {

			boolean ret = true;

			// This test runs for every event, so a press on the handle sets isMove and then also
			// takes the ACTION_DOWN branch below in the same call.
			if (Math.abs(cursorCenterX - event.getX()) <= cursorCenterRadius
					&& Math.abs(cursorCenterY - event.getY()) <= cursorCenterRadius
					&& isMove == false) {
				isMove = true;
				MainActivity.MainActivity_this.adView.setVisibility(View.GONE);
			}

			if (isMove == false && event.getAction() == MotionEvent.ACTION_MOVE) {
				// The reference x is taken on every other move event
				if (moveFlag)
					moveX = event.getX();
				moveFlag = !moveFlag;

				// The shift applies only if the new x stays strictly between 0 and screenW.
				// Otherwise TheLength1 stays put, and the cursor fields are still rewritten from
				// it.
				if (TheLength1 + event.getX() - moveX < screenW
						&& TheLength1 + event.getX() - moveX > 0) {
					TheLength1 += event.getX() - moveX;
				}

				cursorLineStartX = TheLength1;
				cursorLineEndX = cursorLineStartX;
				cursorCenterX = cursorLineStartX;

			} else if (isMove == false
					&& event.getAction() == MotionEvent.ACTION_UP) {

				moveFlag = true;

				// Snap to the nearest millimetre
				TheLength1 = getLengthCM(TheLength1);
				TheLength1 = getLengthPX(TheLength1);

				cursorLineStartX = TheLength1;
				cursorLineEndX = cursorLineStartX;
				cursorCenterX = cursorLineStartX;

				ret = false;

			}

			else if (isMove == true && event.getAction() == MotionEvent.ACTION_MOVE) {
				// A handle drag past the right edge is ignored and reported as not handled.
				if (event.getX() > screenW) {
					ret = false;
				} else {
					TheLength1 = event.getX();
					cursorLineStartX = TheLength1;
					cursorLineEndX = cursorLineStartX;

					// The handle follows the finger vertically only above four fifths of the
					// screen height. Below that it keeps its last y.
					if (event.getY() < screenH / 5 * 4)
						cursorLineEndY = event.getY();

					cursorCenterX = cursorLineStartX;
					cursorCenterY = cursorLineEndY;
					ret = true;
				}

			}

			else if (isMove == true && event.getAction() == MotionEvent.ACTION_DOWN) {
				// Shrink the inner circle while the cursor is held. A grow-back still running from
				// the last release stops first, so the two never run at the same time.
				if (timer2 != null)
					timer2.cancel();
				timer1 = new Timer();
				timer1.schedule(new TimerTask() {
					public void run() {

						cursorInsideRadius = cursorInsideRadius - 1;

						if (cursorInsideRadius <= 0) {
							timer1.cancel();
						}
					}
				}, 0, 1);

			}

			else if (isMove == true && event.getAction() == MotionEvent.ACTION_UP) {
				isMove = false;

				// This is the same snap as the plain release. With size_ratio 8, x = 483 gives
				// round(60.375) / 10 = 6.0, and 6.0 * 10 * 8 = 480.
				TheLength1 = getLengthCM(TheLength1);
				TheLength1 = getLengthPX(TheLength1);

				cursorLineStartX = TheLength1;
				cursorLineEndX = cursorLineStartX;

				if (event.getY() < screenH / 5 * 4)
					cursorLineEndY = event.getY();

				cursorCenterX = cursorLineStartX;
				cursorCenterY = cursorLineEndY;

				// Stops the shrink and any earlier grow-back before a new grow-back starts on
				// timer2.
				if (timer1 != null)
					timer1.cancel();
				if (timer2 != null)
					timer2.cancel();

				// Grow the inner circle back to its original size
				timer2 = new Timer();
				timer2.schedule(new TimerTask() {
					public void run() {

						cursorInsideRadius = cursorInsideRadius + 1;
						if (cursorInsideRadius >= temp_cursorInsideRadius) {
							timer2.cancel();
						}
					}
				}, 0, 1);

			} else {
				ret = false;
			}

			return ret;
		}

	}

	private void logic() {
	}

	// Pixels to centimetres, rounded to one decimal place
	private float getLengthCM(float TheLength) {
		// The / 10 * 10 cancels out, so this returns round(TheLength / size_ratio) / 10. Together
		// with getLengthPX it snaps a pixel x to a whole multiple of size_ratio.
		return Math.round((TheLength / size_ratio) / 10 * 10) / 10f;
	}

	// Centimetres to pixels
	private float getLengthPX(float TheLength) {
		// Exact inverse of the scaling in getLengthCM, with no rounding.
		return TheLength * 10 * size_ratio;
	}

}
