/*
 * Exercises MainSurfaceView through synthetic touches. It covers the ruler cursor's snapping and
 * shifting, the gear menu and its banner, switching between ruler and tape, the border-height
 * dialog, the tape total, saving a length and opening the info screen. Each test starts from
 * cleared settings; showMainScreen starts MainActivity and fires the surface-created callbacks,
 * and stop fires surface-destroyed. Results are read from static fields on MainActivity,
 * RulerOneView and RulerTwoView, from RecorderUtil and MySharedPreferences, and from the latest
 * toast or dialog.
 */
package com.fenvetec.cswmeasure.activity;

import static com.fenvetec.cswmeasure.activity.Host.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetec.cswmeasure.R;
import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.bean.Item;
import com.fenvetec.cswmeasure.util.MySharedPreferences;
import com.fenvetec.cswmeasure.util.RecorderUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainSurfaceViewTest {

    /**
     * Set by showMainScreen. view stays null in a test that never calls it, so stop then skips the
     * destroy.
     */
    private MainActivity activity;
    private MainSurfaceView view;

    @Before
    public void start() {
        forgetSettings();
    }

    private void showMainScreen() {
        activity = Host.startMain();
        view = surfaceOf(activity);
        surfaceCreated(view);
    }

    @After
    public void stop() {
        if (view != null) {
            surfaceDestroyed(view);
        }
    }

    @Test
    public void rulerCursorSnapsToWholeMillimetres() {
        showMainScreen();
        // size_1mm is pixels per millimetre on this screen, and the ring is dragged along the
        // mid-height row.
        float mm = MainActivity.size_1mm;
        float ringY = MainActivity.screenH / 2;
        // The cursor starts 60 mm from the left edge.
        assertEquals(60 * mm, RulerOneView.TheLength1, 1e-3f);

        // The ring is dragged to 30.4 mm and snaps to 30 mm: 3.0 cm.
        drag(view, 60 * mm, ringY, 30.4f * mm, ringY);
        assertEquals(30 * mm, RulerOneView.TheLength1, 1e-3f);
        // With settings cleared, size_ratio equals size_1mm, so 30 mm in pixels divided by
        // size_ratio and by 10 gives 3.0 cm.
        assertEquals(3.0f, RulerOneView.TheLength1 / MainActivity.size_ratio / 10, 1e-4f);

        // Dragging elsewhere shifts the cursor; the first move only takes the reference.
        float x = MainActivity.screenW * 0.6f;
        touch(view, MotionEvent.ACTION_DOWN, x, ringY / 2);
        touch(view, MotionEvent.ACTION_MOVE, x, ringY / 2);
        touch(view, MotionEvent.ACTION_MOVE, x + 1.7f * mm, ringY / 2);
        touch(view, MotionEvent.ACTION_UP, x + 1.7f * mm, ringY / 2);
        // The 1.7 mm shift takes the cursor from 30 to 31.7 mm, which also snaps, here to 32.
        assertEquals(32 * mm, RulerOneView.TheLength1, 1e-3f);
    }

    @Test
    public void gearOpensMenuWithBannerAndTapElsewhereClosesIt() throws InterruptedException {
        showMainScreen();
        // The banner shows as soon as the gear is tapped, before the menu finishes opening.
        tap(view, gearX(), menuY());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        waitForMenu();

        // A tap away from the icons closes the menu and hides the banner at once.
        tap(view, MainActivity.screenW * 0.6f, MainActivity.screenH * 0.3f);
        assertEquals(View.GONE, activity.adView.getVisibility());
        // A moment later the icons are still sliding back, but a shortcut acts only while the menu
        // is fully open. (The close marks the menu closed on the animation's first tick.)
        Thread.sleep(30);
        tap(view, shortcutX(1), menuY());
        // No toast has been shown yet in this test, so null proves the shortcut did nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Lets the closing finish before the gear is tapped again.
        waitForMenu();

        tap(view, gearX(), menuY());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        waitForMenu();

        // A gear tap while the menu is closing opens it again, fully: its shortcuts then act.
        tap(view, gearX(), menuY());
        // 100 ms is well short of the 360 ms the animation takes, so the menu is still closing.
        Thread.sleep(100);
        openMenuAndTap(view, 1);
        assertEquals("短距离测量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapeAndRulerIconsSwitchModes() {
        showMainScreen();
        // Shortcut 2 switches to tape mode. One picker counts whole phone lengths from 1 to 50;
        // the other adds the left part, the right part or nothing, as the tape total test shows.
        openMenuAndTap(view, 2);
        assertEquals("长距离测量", ShadowToast.getTextOfLatestToast());
        assertEquals(App.ModeTape, App.Mode);
        assertEquals(View.VISIBLE, activity.numberPicker1.getVisibility());
        assertEquals(View.VISIBLE, activity.numberPicker2.getVisibility());
        assertEquals(1, activity.numberPicker1.getMinValue());
        assertEquals(50, activity.numberPicker1.getMaxValue());
        assertArrayEquals(new String[]{"左端距离", "右端距离", "空"}, activity.numberPicker2.getDisplayedValues());
        // Both heights are unset after forgetSettings, so entering tape mode opens the border
        // dialog.
        AlertDialog borders = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(borders.isShowing());
        borders.dismiss();
        waitForMenu();

        openMenuAndTap(view, 1);
        assertEquals("短距离测量", ShadowToast.getTextOfLatestToast());
        assertEquals(App.ModeRuler, App.Mode);
        assertEquals(View.GONE, activity.numberPicker1.getVisibility());
        assertEquals(View.GONE, activity.numberPicker2.getVisibility());
    }

    @Test
    public void borderDialogNeedsBothHeightsAndSavesThem() {
        showMainScreen();
        // Called directly, without entering tape mode first.
        view.showDialogTape();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText up = dialog.findViewById(R.id.editText_up);
        EditText down = dialog.findViewById(R.id.editText_down);
        up.setText("0.5");
        // Only one height is filled, so OK leaves the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        // A lone decimal point is not a number: the dialog stays open.
        down.setText(".");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());

        down.setText("0.8");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both heights are valid, so the dialog closes and the heights reach RulerTwoView and the
        // preferences.
        assertFalse(dialog.isShowing());
        assertEquals(0.5f, RulerTwoView.TheLengthUp, 0f);
        assertEquals(0.8f, RulerTwoView.TheLengthDown, 0f);
        assertEquals(0.8f, MySharedPreferences.getBorder()[1], 0f);

        // Reopening fills the fields with the saved heights.
        view.showDialogTape();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("0.5", ((EditText) dialog.findViewById(R.id.editText_up)).getText().toString());
        assertEquals("0.8", ((EditText) dialog.findViewById(R.id.editText_down)).getText().toString());
    }

    @Test
    public void tapeTotalAddsPhonesBordersAndSelectedPart() throws InterruptedException {
        // The heights are stored before start, so tape mode opens without the dialog.
        MySharedPreferences.setBorder(new float[]{0.5f, 0.8f});
        showMainScreen();
        openMenuAndTap(view, 2);
        assertEquals(App.ModeTape, App.Mode);
        // Both heights are known, so no border dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        float ratio = MainActivity.size_ratio;
        // One phone length is the screen width plus both borders. The borders 0.5 and 0.8 count as
        // 5 and 8 mm at size_ratio pixels each.
        float phone = MainActivity.screenW + 5 * ratio + 8 * ratio;
        float left = 60 * MainActivity.size_1mm;
        pick(activity.numberPicker1, 3);
        // Three phones, plus the part left of the cursor with the 0.5 border: 3·phone + left +
        // 5·ratio.
        assertTotal(3 * phone + left + 5 * ratio);
        pick(activity.numberPicker2, 1);
        // The second choice takes the part right of the cursor, screenW − left, with the 0.8
        // border instead.
        assertTotal(3 * phone + MainActivity.screenW - left + 8 * ratio);
        pick(activity.numberPicker2, 2);
        pick(activity.numberPicker1, 2);
        // The third choice adds no part, so two phones give exactly 2·phone.
        assertTotal(2 * phone);

        // Dragging the cursor's ring moves the split.
        pick(activity.numberPicker2, 0);
        float ringY = MainActivity.screenH / 5 * 2;
        // In tape mode the ring sits at 2/5 of the height. The drag ends 10 px higher, but only
        // the new x of 200 enters the total.
        drag(view, left, ringY, 200, ringY - 10);
        assertTotal(2 * phone + 200 + 5 * ratio);
    }

    /** The drawing thread recomputes the total on every frame. */
    private static void assertTotal(float expected) throws InterruptedException {
        // Polls every 10 ms for up to a second before the final assert, so a late frame does not
        // fail the test.
        for (int i = 0; i < 100 && Math.abs(RulerTwoView.TheLength2 - expected) > 0.01f; i++) {
            Thread.sleep(10);
        }
        assertEquals(expected, RulerTwoView.TheLength2, 0.01f);
    }

    @Test
    public void saveIconStoresTheShownLengthFirst() {
        // One older record is stored first, so the test can check that a new save goes in front of
        // it.
        RecorderUtil.saveRecorderList(new ArrayList<>(List.of(new Item("1.0cm", "1月1日 8:0", "旧"))));
        showMainScreen();
        float size = (int) (MainActivity.screenW / 20.0f);
        float saveX = MainActivity.screenW / 20.0f * 18.0f + size / 2;
        // The save icon's centre is at 18/20 of the width, on a row screenW/24 above 19/20 of the
        // height.
        float saveY = MainActivity.screenH / 20.0f * 19.0f - MainActivity.screenW / 24.0f + size / 2;

        tap(view, saveX, saveY);
        // Cancel stores nothing, so the list still holds one record.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, RecorderUtil.getRecorderList().size());

        tap(view, saveX, saveY);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        List<Item> saved = RecorderUtil.getRecorderList();
        assertEquals(2, saved.size());
        // The cursor's default 60 mm is saved as 6.0cm with the default description, ahead of the
        // old record.
        assertEquals("6.0cm", saved.get(0).getStr_length());
        assertEquals("暂无描述", saved.get(0).getStr_describe());
        assertEquals("旧", saved.get(1).getStr_describe());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoIconOpensTheInfoScreen() {
        showMainScreen();
        // Shortcut 5 starts InfoActivity; the first child of its scrolling layout shows the info
        // string.
        openMenuAndTap(view, 5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        ViewGroup scroll = (ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(info.getString(R.string.info), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
