/*
 * Draws a second measuring mode: a phone icon with a plus icon beside it, and a crosshair cursor.
 * The cursor's vertical line splits the screen width into TheLengthLeft and TheLengthRight, and
 * each part is labelled in centimetres beside TheLengthUp or TheLengthDown. touch moves the cursor
 * and keeps both widths in step, and draw renders the current state. logic combines the widths
 * with ThePhoneCount and the selected part into TheLength2. These values are public statics, so
 * the constructor and logic read whatever other code has set in them.
 */
package com.fenvetec.cswmeasure.activity;

import static com.fenvetec.cswmeasure.activity.MainActivity.res;
import static com.fenvetec.cswmeasure.activity.MainActivity.screenH;
import static com.fenvetec.cswmeasure.activity.MainActivity.screenW;
import static com.fenvetec.cswmeasure.activity.MainActivity.size_1mm;
import static com.fenvetec.cswmeasure.activity.MainActivity.size_ratio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetec.cswmeasure.R;

import java.util.Timer;
import java.util.TimerTask;

public class RulerTwoView {

	/**
	 * Pixel distances from the cursor to the left and right screen edges. Every update keeps
	 * TheLengthRight equal to screenW - TheLengthLeft.
	 */
	public static float TheLengthLeft;
	public static float TheLengthRight;

	/**
	 * Centimetre amounts joined to the left and right readings. getLengthPX converts them to
	 * pixels for TheLength2, while the labels print them unconverted.
	 */
	public static float TheLengthUp;
	public static float TheLengthDown;

	/**
	 * Total length in pixels, computed by logic. The constructor seeds it with the part 0 formula.
	 */
	public static float TheLength2;

	/**
	 * Chooses the logic formula: 0 adds the left part and 1 adds the right part. 2 adds nothing,
	 * and any other value leaves TheLength2 unchanged.
	 */
	public static int TheSelectPart;
	
	/**
	 * Number of full screens already measured. Each counts as screenW plus both extra lengths
	 * converted to pixels.
	 */
	public static int ThePhoneCount;

	private RulerTwoCursor cursor;

	private Bitmap bmp_phone;
	private float bmp_phoneX, bmp_phoneY;

	private Bitmap bmp_plus;
	private float bmp_plusX, bmp_plusY;

	private String lengthTextLeft;
	private float lengthTextLeftX;
	private float lengthTextLeftY;

	private String lengthTextRight;
	private float lengthTextRightX;
	private float lengthTextRightY;

	public RulerTwoView() {

		TheLengthLeft = size_1mm * 60;
		TheLengthRight = screenW - TheLengthLeft;
		TheLength2 = ThePhoneCount * (screenW + getLengthPX(TheLengthUp) + getLengthPX(TheLengthDown))
				+ (TheLengthLeft + getLengthPX(TheLengthUp));

		cursor = new RulerTwoCursor();

		bmp_phone = BitmapFactory.decodeResource(res, R.drawable.phone);
		// Both bitmaps are square and scaled to a fraction of screenW, so their size follows the
		// screen width.
		bmp_phone = Bitmap.createScaledBitmap(bmp_phone, (int) (screenW / 10),
				(int) (screenW / 10), true);
		// Centres the phone icon in the rectangle given by the margins and size of MainActivity's
		// params1.
		bmp_phoneX = MainActivity.MainActivity_this.params1.leftMargin
				+ MainActivity.MainActivity_this.params1.width / 2.0f - bmp_phone.getWidth()
				/ 2.0f;
		bmp_phoneY = MainActivity.MainActivity_this.params1.topMargin
				+ MainActivity.MainActivity_this.params1.height / 2.0f
				- bmp_phone.getHeight() / 2.0f;

		bmp_plus = BitmapFactory.decodeResource(res, R.drawable.plus);
		bmp_plus = Bitmap.createScaledBitmap(bmp_plus, (int) (screenW / 26),
				(int) (screenW / 26), true);
		// The plus icon sits right of the phone: half the params1 width past the phone's right
		// edge, less half its own width, and centred vertically on the phone.
		bmp_plusX = bmp_phoneX + bmp_phone.getWidth()
				+ (MainActivity.MainActivity_this.params1.width / 2.0f
				- bmp_plus.getWidth() / 2.0f);
		bmp_plusY = bmp_phoneY + bmp_phone.getHeight() / 2.0f - bmp_plus.getHeight()
				/ 2.0f;

	}

	public void draw(Canvas canvas, Paint paint) {

		canvas.drawBitmap(bmp_phone, bmp_phoneX, bmp_phoneY, paint);
		canvas.drawBitmap(bmp_plus, bmp_plusX, bmp_plusY, paint);
		cursor.draw(canvas, paint);

	}

	public void logic() {
		cursor.logic();
	}

	/**
	 * Always returns false, whatever the cursor did with the event.
	 */
	public boolean touch(MotionEvent event) {

		cursor.touch(event);

		return false;
	}

	/**
	 * Uses the same handle and drag rules as RulerOneView's cursor. Here, though, the handle stays
	 * above two fifths of the screen height and releases do not snap.
	 */
	private class RulerTwoCursor {

		private float moveX = 0;
		private float moveY = 0;
		private boolean moveFlag = true;

		private float cursorLineStartX = TheLengthLeft;
		private float cursorLineStartY = 0;
		private float cursorLineEndX = cursorLineStartX;
		private float cursorLineEndY = screenH / 5 * 2;

		private float cursorCenterX = cursorLineStartX;
		private float cursorCenterY = cursorLineEndY;
		private float cursorCenterRadius = screenW / 24;
		private float cursorInsideRadius = cursorCenterRadius - screenW / 120;
		private float temp_cursorInsideRadius = cursorInsideRadius;
		private boolean isMove = false;

		private Timer timer1, timer2;

		public RulerTwoCursor() {

		}

		public void draw(Canvas canvas, Paint paint) {

			// The labels are measured with the paint as passed in, before setTextSize below runs.
			lengthTextChange(paint);

			paint.setColor(Color.BLUE);
			paint.setStrokeWidth(screenW / 384);
			paint.setTextSize(screenW / 24);

			canvas.drawLine(cursorLineStartX, cursorLineStartY, cursorLineEndX,
					cursorLineEndY, paint);

			// A full-width horizontal line at the handle's height, drawn as two segments meeting
			// at the cursor, makes the crosshair. A vertical line from the handle to the bottom
			// edge completes it.
			canvas.drawLine(0, cursorCenterY, cursorLineEndX, cursorCenterY,
					paint);
			canvas.drawLine(cursorLineEndX, cursorCenterY, screenW,
					cursorCenterY, paint);

			canvas.drawLine(cursorCenterX, cursorCenterY, cursorCenterX,
					screenH, paint);

			paint.setShadowLayer(screenW / 960, screenW / 1920, screenW / 1920,
					Color.GRAY);
			canvas.drawText(lengthTextLeft, lengthTextLeftX, lengthTextLeftY,
					paint);

			canvas.drawText(lengthTextRight, lengthTextRightX, lengthTextRightY,
					paint);
			paint.setShadowLayer(0, 0, 0, Color.WHITE);

			paint.setShadowLayer(screenW / 192, screenW / 384, screenW / 384,
					Color.GRAY);
			canvas.drawCircle(cursorCenterX, cursorCenterY, cursorCenterRadius,
					paint);
			paint.setShadowLayer(0, 0, 0, Color.WHITE);

			paint.setColor(Color.WHITE);
			canvas.drawCircle(cursorCenterX, cursorCenterY, cursorInsideRadius,
					paint);

		}

		// Total length in pixels across all measured phone screens plus the selected part
		public void logic() {

			// With screenW 1080 and size_ratio 8, take TheLengthUp 1.0 (80 px), TheLengthDown 0.5
			// (40 px) and ThePhoneCount 2; the full screens give 2 * 1200 = 2400. Part 0 with
			// TheLengthLeft 480 adds 480 + 80 for 2960. Part 1 adds 600 + 40 for 3040. Part 2
			// stays at 2400.
			switch (TheSelectPart) {

			case 0:
				TheLength2 = ThePhoneCount * (screenW + getLengthPX(TheLengthUp) + getLengthPX(TheLengthDown))
						+ (TheLengthLeft + getLengthPX(TheLengthUp));
				break;

			case 1:
				TheLength2 = ThePhoneCount * (screenW + getLengthPX(TheLengthUp) + getLengthPX(TheLengthDown))
						+ (TheLengthRight + getLengthPX(TheLengthDown));
				break;

			case 2:
				TheLength2 = ThePhoneCount * (screenW + getLengthPX(TheLengthUp) + getLengthPX(TheLengthDown))
						+ 0;
				break;
			}
		}

		public boolean touch(MotionEvent event) {

			boolean ret = true;

			// This test runs on every event, so a press on the handle sets isMove and also takes
			// the ACTION_DOWN branch in the same call.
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

				// The shift applies only if the new left width stays strictly inside the screen.
				// The right width is recomputed either way.
				if (TheLengthLeft + event.getX() - moveX < screenW
						&& TheLengthLeft + event.getX() - moveX > 0) {
					TheLengthLeft += event.getX() - moveX;
				}

				TheLengthRight = screenW - TheLengthLeft;

				cursorLineStartX = TheLengthLeft;
				cursorLineEndX = cursorLineStartX;
				cursorCenterX = cursorLineStartX;

			} else if (isMove == false
					&& event.getAction() == MotionEvent.ACTION_UP) {

				// A plain release only resets the sampling flag, and TheLengthLeft is left
				// unrounded.
				moveFlag = true;

				ret = false;

			}

			else if (isMove == true
					&& event.getAction() == MotionEvent.ACTION_MOVE) {
				// A handle drag past the right edge is ignored.
				if (event.getX() > screenW)
					ret = false;
				else {

					TheLengthLeft = event.getX();
					TheLengthRight = screenW - TheLengthLeft;

					cursorLineStartX = TheLengthLeft;
					cursorLineEndX = cursorLineStartX;

					// The handle follows the finger vertically only above two fifths of the screen
					// height.
					if (event.getY() < screenH / 5 * 2)
						cursorLineEndY = event.getY();

					cursorCenterX = cursorLineStartX;
					cursorCenterY = cursorLineEndY;

					ret = true;
				}

			}

			else if (isMove == true
					&& event.getAction() == MotionEvent.ACTION_DOWN) {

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

			else if (isMove == true
					&& event.getAction() == MotionEvent.ACTION_UP) {
				isMove = false;

				// On release only the line's end y may change. x keeps its last dragged value.
				if (event.getY() < screenH / 5 * 2)
					cursorLineEndY = event.getY();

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

		private void lengthTextChange(Paint paint) {

			// The left label is TheLengthUp, a plus sign, then the left width in centimetres, e.g.
			// "1.0+6.0". The right label puts the right width first and TheLengthDown last.
			lengthTextLeft = String.valueOf(TheLengthUp) + "+"
					+ String.valueOf(getLengthCM(TheLengthLeft));

			// The left label is centred over the left segment, whose midpoint is cursorCenterX /
			// 2. The right label is centred at cursorCenterX + TheLengthRight / 2. Both sit just
			// above the horizontal line.
			lengthTextLeftX = cursorCenterX / 2
					- getTextWidth(paint, lengthTextLeft) / 2.0f;
			lengthTextLeftY = cursorCenterY - screenW / 384;

			lengthTextRight = String
					.valueOf(getLengthCM(TheLengthRight))
					+ "+"
					+ String.valueOf(TheLengthDown);

			lengthTextRightX = cursorCenterX + TheLengthRight / 2
					- getTextWidth(paint, lengthTextRight) / 2.0f;
			lengthTextRightY = cursorCenterY - screenW / 384;

		}

		/**
		 * Sums each character's width rounded up, so widths 10.2 and 7.0 give 11 + 7 = 18. A null
		 * or empty string gives 0.
		 */
		public int getTextWidth(Paint paint, String str) {
			int iRet = 0;
			if (str != null && str.length() > 0) {
				int len = str.length();
				float[] widths = new float[len];
				paint.getTextWidths(str, widths);
				for (int j = 0; j < len; j++) {
					iRet += (int) Math.ceil(widths[j]);
				}
			}
			return iRet;
		}

	}

	// Pixels to centimetres, rounded to one decimal place
	private float getLengthCM(float TheLength) {
		// Same conversion as in RulerOneView, round(TheLength / size_ratio) / 10. Here it is used
		// only for the labels.
		return Math.round((TheLength / size_ratio) / 10 * 10) / 10f;
	}

	// Centimetres to pixels
	private float getLengthPX(float TheLength) {
		// Converts the centimetre extras to pixels for TheLength2.
		return TheLength * 10 * size_ratio;
	}

}
