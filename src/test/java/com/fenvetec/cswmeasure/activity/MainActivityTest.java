/*
 * Checks MainActivity at start-up: full screen, ruler mode with the tape pickers hidden, and the
 * millimetre size and border heights taken from MySharedPreferences. When no size is saved, the
 * system millimetre is used instead. It also checks that the first back press only shows a toast
 * asking for a second.
 */
package com.fenvetec.cswmeasure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.util.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void start() {
        Host.forgetSettings();
    }

    @Test
    public void startShowsRulerScreenWithSavedSettings() {
        MainActivity activity = Host.startMain();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(App.ModeRuler, App.Mode);
        assertEquals(View.GONE, activity.numberPicker1.getVisibility());
        assertEquals(View.GONE, activity.numberPicker2.getVisibility());
        // Android's own conversion of 1 mm to pixels, the size used when no size is saved.
        float systemMm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, activity.getResources().getDisplayMetrics());
        assertEquals(systemMm, MainActivity.size_ratio, 1e-4f);

        MySharedPreferences.setSize_1mm(10f);
        MySharedPreferences.setBorder(new float[]{0.5f, 0.8f});
        // Settings are read at start, so a second start is needed to pick up the values just
        // stored; its static fields replace the first activity's.
        Host.startMain();
        assertEquals(10f, MainActivity.size_ratio, 1e-4f);
        assertEquals(0.5f, RulerTwoView.TheLengthUp, 0f);
        assertEquals(0.8f, RulerTwoView.TheLengthDown, 0f);
    }

    @Test
    public void firstBackPressAsksForASecond() {
        Host.startMain().onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }
}
