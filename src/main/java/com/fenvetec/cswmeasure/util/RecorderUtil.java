package com.fenvetec.cswmeasure.util;

import android.util.Log;

import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.bean.Item;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RecorderUtil {
    public static void saveRecorderList(List<Item> recorderList) {
        try {
            // The list is written to a temporary file that then replaces the old one, so a failed
            // write leaves the saved records as they were. The streams close on every path. Errors
            // are only logged.
            File file = new File(App.getContext().getFilesDir(), "recorderList.txt");
            File temp = new File(App.getContext().getFilesDir(), "recorderList.txt.tmp");
            try (FileOutputStream fileOutputStream = new FileOutputStream(temp);
                 ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                objectOutputStream.writeObject(recorderList);
            }
            temp.renameTo(file);
        } catch (Exception e) {
            Log.e("tag", e.toString());
            e.printStackTrace();
        }
    }
    public static List<Item> getRecorderList(){
        List<Item> recorderList;
        try {
            File file = new File(App.getContext().getFilesDir(), "recorderList.txt");
            // The streams close on every path, a corrupt file included.
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                // The cast is unchecked, so the file must hold what saveRecorderList wrote.
                recorderList = (List<Item>) objectInputStream.readObject();
            }
        } catch (Exception e) {
            Log.e("tag",e.toString());
            e.printStackTrace();
            // A missing file or any read failure falls back to a new empty list, so the first
            // launch starts with no records.
            recorderList = new ArrayList<>();
        }
        return recorderList;
    }
}
