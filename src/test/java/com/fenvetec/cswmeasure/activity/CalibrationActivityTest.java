/*
 * Drives the calibration screen end to end under Robolectric. It opens the screen from the main
 * menu's fourth shortcut, drags the coin knob to set a new pixels-per-millimetre size, saves it,
 * resets it to the system value, tries the border dialog and leaves. Each step is checked against
 * both MySharedPreferences and MainActivity's static size fields, which every activity shares.
 * Host supplies the surface callbacks and touches, and the surface is destroyed in finally so it
 * is released even when an assertion fails.
 */
package com.fenvetec.cswmeasure.activity;

import static com.fenvetec.cswmeasure.activity.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.EditText;

import com.fenvetec.cswmeasure.R;
import com.fenvetec.cswmeasure.util.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalibrationActivityTest {

    @Before
    public void start() {
        forgetSettings();
    }

    @Test
    public void calibrationSavesPixelsPerMillimetreAndRestores() throws InterruptedException {
        MainActivity main = startMain();
        MainSurfaceView mainView = surfaceOf(main);
        surfaceCreated(mainView);
        openMenuAndTap(mainView, 4);
        // The main surface is destroyed right after the tap, before the calibration screen takes
        // over.
        surfaceDestroyed(mainView);
        assertEquals("尺子校准", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CalibrationActivity.class.getName(), intent.getComponent().getClassName());

        CalibrationActivity calibration = Robolectric.buildActivity(CalibrationActivity.class, intent).setup().get();
        CalibrationSurfaceView view = surfaceOf(calibration);
        surfaceCreated(view);
        try {
            float systemMm = MainActivity.size_1mm;
            float knobY = MainActivity.screenH / 2f + MainActivity.screenW / 24f;
            // Icon centres follow the app's layout. Icons are a whole number of pixels,
            // screenW/15, wide and placed on twentieths of the width, on a row at 17/20 of the
            // height. The knob row sits screenW/24 below mid-height.
            float icon = (int) (MainActivity.screenW / 15f);
            float iconY = MainActivity.screenH / 20f * 17 + icon / 2;

            // The coin: the knob starts at 25 mm and is dragged to 200 px.
            pick(calibration.numberPicker3, 0);
            Thread.sleep(50); // the drawing thread moves the knob to the new length
            // The knob moves from 25 mm to 200 px, so 25 mm now spans 200 px, which is 8 px per
            // mm, the value asserted below.
            drag(view, 25 * systemMm, knobY, 200, knobY);
            // The icon at 12/20 of the width saves; its dialog's OK click is run by idle.
            tap(view, MainActivity.screenW / 20f * 12 + icon / 2, iconY);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(8f, MySharedPreferences.getSize_1mm(), 1e-4f);
            assertEquals(8f, MainActivity.size_ratio, 1e-4f);
            // A fresh MainActivity reads the saved 8 back into size_ratio.
            startMain();
            assertEquals(8f, MainActivity.size_ratio, 1e-4f);

            // The icon at 15/20 resets the size. The picker goes back to 1, and the saved size
            // equals Android's own conversion of 1 mm to pixels.
            tap(view, MainActivity.screenW / 20f * 15 + icon / 2, iconY);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(systemMm, MainActivity.size_ratio, 1e-4f);
            assertEquals(1, calibration.numberPicker3.getValue());
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, calibration.getResources().getDisplayMetrics()),
                    MySharedPreferences.getSize_1mm(), 1e-4f);

            // The border icon opens the border dialog here too.
            tap(view, MainActivity.screenW / 20f + icon / 2, iconY);
            AlertDialog borders = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) borders.findViewById(R.id.editText_up)).setText(".");
            ((EditText) borders.findViewById(R.id.editText_down)).setText("0.8");
            borders.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(borders.isShowing()); // a lone decimal point is not a height
            borders.dismiss();

            // The icon at 18/20 of the width closes the screen.
            tap(view, MainActivity.screenW / 20f * 18 + icon / 2, iconY);
            assertTrue(calibration.isFinishing());
        } finally {
            surfaceDestroyed(view);
        }
    }
}
