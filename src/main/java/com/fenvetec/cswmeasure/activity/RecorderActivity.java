/*
 * Lists the saved measurement records that RecorderUtil reads, and lets the user mark, describe or
 * delete each one. The list is loaded once in onCreate and given to RecyclerAdapter. After every
 * edit made through the adapter or an item, recorderList is saved whole with saveRecorderList, so
 * no extra save step is needed when the screen closes. A click toggles an item's checked flag, and
 * a long click opens the edit dialog for that position.
 */
package com.fenvetec.cswmeasure.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenvetec.cswmeasure.R;
import com.fenvetec.cswmeasure.adapter.RecyclerAdapter;
import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.bean.Item;
import com.fenvetec.cswmeasure.util.RecorderUtil;

import java.util.List;

//记录页面：显示保存的记录，点击标记，长按编辑描述或删除
public class RecorderActivity extends Activity {

    /**
     * Loaded once in onCreate and handed to the adapter; this is the list written back after each
     * edit.
     */
    private List<Item> recorderList;
    private RecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        // Whichever way the screen is left, MainActivity gets the code that lets it show the
        // interstitial ad.
        setResult(App.resultCode_endRecorder);

        recorderList = RecorderUtil.getRecorderList();
        adapter = new RecyclerAdapter(recorderList);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, int position) {
                Item item = adapter.getItem(position);
                item.setChecked(!item.isChecked());//切换标记
                adapter.notifyItemChanged(position);
                // Saved at once, so the mark survives leaving the screen by any route.
                RecorderUtil.saveRecorderList(recorderList);
            }

            @Override
            public void onItemLongClick(RecyclerAdapter.ViewHolder holder, int position) {
                showDialogEdit(position);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the long-click dialog for one position. OK stores the field's text, the neutral
     * button deletes the record, and cancel changes nothing. The item is fetched before the dialog
     * opens, so OK writes to that item. An emptied field stores an empty description.
     */
    private void showDialogEdit(final int position) {
        final Item item = adapter.getItem(position);
        final EditText editText = new EditText(this);
        editText.setText(item.getStr_describe());
        new AlertDialog.Builder(this)
                .setTitle("编辑描述")
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        item.setStr_describe(editText.getText().toString());
                        // Only the edited row is redrawn; the order of the list stays as it was.
                        adapter.notifyItemChanged(position);
                        RecorderUtil.saveRecorderList(recorderList);
                    }
                })
                .setNeutralButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the record at the position captured when the dialog opened, then
                        // saves the list.
                        adapter.removeData(position);
                        RecorderUtil.saveRecorderList(recorderList);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
