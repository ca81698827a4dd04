/*
 * Recolours a NumberPicker's selection divider by finding its field named mSelectionDivider
 * through reflection and setting a ColorDrawable of the given colour there.
 */
package com.fenvetec.cswmeasure.util;

import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

//设置NumberPicker的分割线颜色的类
public class MyNumberPicker {
    public static void setDividerColor(NumberPicker numberPicker,int color){

        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field field : pickerFields){
            if (field.getName().equals("mSelectionDivider")){
                field.setAccessible(true);
                try {
                    field.set(numberPicker,new ColorDrawable(color));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // Stops after the first match; if no field has that name, the picker is left as it
                // was and no error is raised.
                break;
            }
        }
    }

}
