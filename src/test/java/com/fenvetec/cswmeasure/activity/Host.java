/*
 * Starts MainActivity, finds an activity's SurfaceView, fires its holder callbacks by hand, and
 * builds taps, drags and picker changes from screen coordinates. All coordinates come from
 * MainActivity's static screenW and screenH, so they hold only after an activity has been started.
 * openMenuAndTap chains the three steps the menu needs: tap the gear, wait out the animation, then
 * tap a shortcut.
 */
package com.fenvetec.cswmeasure.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fenvetec.cswmeasure.util.MySharedPreferences;

import org.robolectric.Robolectric;

/**
 * Plays the device's part for the tests: starts activities, creates and destroys the drawing
 * surface, and sends touches where the app draws its icons.
 */
class Host {

    /** MySharedPreferences keeps one preferences object for the process, so each test starts unset. */
    static void forgetSettings() {
        // With -1 saved, the next MainActivity falls back to the system millimetre, as
        // MainActivityTest checks.
        MySharedPreferences.setSize_1mm(-1);
        // With both heights at -1, entering tape mode opens the border dialog.
        MySharedPreferences.setBorder(new float[]{-1, -1});
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The surface view is the first view of the activity's layout. */
    static <T extends SurfaceView> T surfaceOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content's first child is the layout root. The cast to T is unchecked, so a wrong
        // view type fails at the caller's assignment, not here.
        @SuppressWarnings("unchecked")
        T view = (T) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        return view;
    }

    static void surfaceCreated(SurfaceView view) {
        // No real surface appears under Robolectric, so every registered callback is invoked by
        // hand.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    static void surfaceDestroyed(SurfaceView view) {
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(view.getHolder());
        }
    }

    static void touch(SurfaceView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now, with no meta state. The event is recycled
        // once the view has handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    static void tap(SurfaceView view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static void drag(SurfaceView view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // A single MOVE jumps straight to the target, so the view sees no points in between.
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** What the user's scroll of a picker does: a new value, then its change listener. */
    static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        // setValue alone does not call the change listener, so the shadow's listener is called
        // with the old and new values, as a scroll would.
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /** Runs what the main thread has queued, such as a dialog button's click. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu and its icons move by timer ticks, 180 of 2 ms each. */
    static void waitForMenu() {
        try {
            // The 180 ticks take 360 ms in all, and 1200 ms leaves a wide margin for the drawing
            // thread.
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static float gearX() {
        // The gear centre is half a twentieth of the width in, plus half an icon, whose size is a
        // whole number of pixels. For screenW 1920 that is 48 + 48 = 96.
        return MainActivity.screenW / 20.0f * 0.5f + (int) (MainActivity.screenW / 20.0f) / 2.0f;
    }

    static float menuY() {
        // The menu row's centre is at 17.5/20 of the height, plus half an icon.
        return MainActivity.screenH / 20.0f * 17.5f + (int) (MainActivity.screenW / 20.0f) / 2.0f;
    }

    /** Shortcut 1 to 5 (ruler, tape, records, calibration, info) once the menu is fully open. */
    static float shortcutX(int shortcut) {
        // Shortcuts sit 180 px apart on a 1920-wide screen, scaled to screenW. On 1920, shortcut 4
        // is at 96 + 720 = 816.
        return gearX() + shortcut * 180 * MainActivity.screenW / 1920.0f;
    }

    static void openMenuAndTap(MainSurfaceView view, int shortcut) {
        tap(view, gearX(), menuY());
        // Without the wait, the tap would land while the menu is still opening, and shortcuts act
        // only once it is fully open.
        waitForMenu();
        tap(view, shortcutX(shortcut), menuY());
    }
}
