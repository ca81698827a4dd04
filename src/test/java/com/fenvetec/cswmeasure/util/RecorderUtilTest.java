/*
 * Checks that RecorderUtil round-trips a list. A saved list reads back in order with the same
 * fields, checked flag included. A missing file, or one that is not a saved list, reads back as an
 * empty list rather than an error.
 */
package com.fenvetec.cswmeasure.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.bean.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecorderUtilTest {

    @Test
    public void savedListReadsBackEqual() {
        List<Item> list = new ArrayList<>();
        list.add(new Item("12.3cm", "12月16日 9:5", "桌子"));
        list.add(new Item("4.0cm", "12月15日 20:30", "暂无描述"));
        list.get(1).setChecked(true);
        RecorderUtil.saveRecorderList(list);

        List<Item> read = RecorderUtil.getRecorderList();
        assertEquals(2, read.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(list.get(i).getStr_length(), read.get(i).getStr_length());
            assertEquals(list.get(i).getStr_date(), read.get(i).getStr_date());
            assertEquals(list.get(i).getStr_describe(), read.get(i).getStr_describe());
            assertEquals(list.get(i).isChecked(), read.get(i).isChecked());
        }
    }

    @Test
    public void missingOrUnreadableFileReadsAsEmptyList() throws IOException {
        // No records file exists yet in this test, so the list reads as empty.
        assertTrue(RecorderUtil.getRecorderList().isEmpty());

        // Overwrites recorderList.txt in the app's files directory, the file RecorderUtil reads,
        // with bytes that are not a saved list.
        try (FileOutputStream out = new FileOutputStream(new File(App.getContext().getFilesDir(), "recorderList.txt"))) {
            out.write("not a list".getBytes());
        }
        assertTrue(RecorderUtil.getRecorderList().isEmpty());
    }
}
