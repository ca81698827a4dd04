/*
 * Walks the records screen from the main menu's third shortcut through marking, describing and
 * deleting records, and back to MainActivity. Two records are saved before MainActivity starts,
 * and the screen is built from the intent MainActivity sent. Each change is checked both on screen
 * and in what RecorderUtil reads back, because the activity saves after every edit. Back must
 * leave resultCode_endRecorder, and giving that result to MainActivity must produce a log entry
 * under the InterstitialAd tag.
 */
package com.fenvetec.cswmeasure.activity;

import static com.fenvetec.cswmeasure.activity.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetec.cswmeasure.R;
import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.bean.Item;
import com.fenvetec.cswmeasure.util.RecorderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {

    @Test
    public void recordsAreMarkedDescribedDeletedAndBackShowsTheInterstitial() {
        RecorderUtil.saveRecorderList(new ArrayList<>(Arrays.asList(
                new Item("6.0cm", "3月2日 9:5", "暂无描述"), new Item("2.5cm", "3月1日 8:0", "暂无描述"))));
        forgetSettings();
        MainActivity main = startMain();
        MainSurfaceView mainView = surfaceOf(main);
        surfaceCreated(mainView);
        openMenuAndTap(mainView, 3);
        surfaceDestroyed(mainView);
        // getNextStartedActivityForResult is used because MainActivity starts this screen for a
        // result.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecorderActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<RecorderActivity> controller = Robolectric.buildActivity(RecorderActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // RecyclerView lays out its rows only after the main looper runs.
        idle();
        assertEquals(2, list.getChildCount());
        assertEquals("6.0cm", ((TextView) list.getChildAt(0).findViewById(R.id.textView_length)).getText().toString());

        CardView first = (CardView) list.getChildAt(0);
        // A click marks the first record, and its card turns orange.
        first.performClick();
        idle();
        assertTrue(RecorderUtil.getRecorderList().get(0).isChecked());
        assertEquals(App.ColorCardViewOrange, ((CardView) list.getChildAt(0)).getCardBackgroundColor().getDefaultColor());

        // A long click on the second row opens the edit dialog; its EditText is the only child of
        // the dialog's custom view.
        list.getChildAt(1).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("桌子");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("桌子", RecorderUtil.getRecorderList().get(1).getStr_describe());

        // The neutral button deletes the first row, leaving only the 2.5cm record.
        list.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        List<Item> left = RecorderUtil.getRecorderList();
        assertEquals(1, left.size());
        assertEquals("2.5cm", left.get(0).getStr_length());

        // The result code was set in onCreate, so a plain back press carries it.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertEquals(App.resultCode_endRecorder, shadowOf(controller.get()).getResultCode());
        // Hands the result to MainActivity, as the system would when the records screen finishes.
        shadowOf(main).receiveResult(intent, App.resultCode_endRecorder, null);
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }
}
