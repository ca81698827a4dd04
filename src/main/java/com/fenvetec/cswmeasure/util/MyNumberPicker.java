package com.fenvetec.cswmeasure.util;

import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

//设置NumberPicker的分割线颜色的类
public class MyNumberPicker {
    public static void setDividerColor(NumberPicker numberPicker,int color){

        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field SelectionDividerField : pickerFields){
            // Finds the platform's private field by name. If no field has that name, the picker is
            // left unchanged. An access failure is only printed.
            if (SelectionDividerField.getName().equals("mSelectionDivider")){
                SelectionDividerField.setAccessible(true);
                try {
                    SelectionDividerField.set(numberPicker,new ColorDrawable(color));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }

}
