/*
 * Stores ruler calibration values in the private preferences file RulerConfiguration through
 * static methods. The single instance is built when the class loads, and its constructor fills the
 * static fields, so the class must first be used after App.onCreate.
 */
package com.fenvetec.cswmeasure.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.bean.Item;

public class MySharedPreferences {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static MySharedPreferences instance = new MySharedPreferences();

    private MySharedPreferences() {
        preferences = App.getContext().getSharedPreferences("RulerConfiguration", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void setSize_1mm(float size_1mm) {
        editor.putFloat("size_1mm", size_1mm);
        editor.apply();
    }

    public static float getSize_1mm() {
        // Gives -1 when no value has been saved yet.
        return preferences.getFloat("size_1mm", -1);
    }

    /**
     * Needs at least two values: index 0 is saved as the upper border and index 1 as the lower.
     */
    public static void setBorder(float[] floats) {
        editor.putFloat("borderUp", floats[0]);
        editor.putFloat("borderDown", floats[1]);
        editor.apply();
    }

    public static float[] getBorder() {
        return new float[]{preferences.getFloat("borderUp", -1), preferences.getFloat("borderDown", -1)};
    }

    public static void setRecorder(Item item) {

    }
}
