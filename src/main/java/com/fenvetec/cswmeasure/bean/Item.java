/*
 * One measurement record, holding length, date and description as ready-made text plus a checked
 * flag that the list adapter turns into the card colour. It is Serializable so a whole list of
 * records can be written with object streams.
 */
package com.fenvetec.cswmeasure.bean;

import java.io.Serializable;

public class Item implements Serializable {
    private boolean isChecked;
    private String str_length;
    private String str_date;
    private String str_describe;

    public Item(String str_length, String str_date, String str_describe) {
        this.str_length = str_length;
        this.str_date = str_date;
        this.str_describe = str_describe;
        // A new record always starts unchecked, so its card is shown blue.
        isChecked = false;
    }
    public void setStr_length(String str_length) {
        this.str_length = str_length;
    }

    public void setStr_date(String str_date) {
        this.str_date = str_date;
    }

    public void setStr_describe(String str_describe) {
        this.str_describe = str_describe;
    }

    public String getStr_length() {
        return str_length;
    }
    public String getStr_date() {
        return str_date;
    }
    public String getStr_describe() {
        return str_describe;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
