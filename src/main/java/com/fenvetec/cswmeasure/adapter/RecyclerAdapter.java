/*
 * Shows each Item of a list as a card with its length, date and description, orange when checked
 * and blue otherwise. The adapter keeps the caller's own list, so removals made here also change
 * the caller's list. Clicks and long clicks on a card go to one registered OnItemClickListener
 * with the row's current position.
 */
package com.fenvetec.cswmeasure.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetec.cswmeasure.R;
import com.fenvetec.cswmeasure.application.App;
import com.fenvetec.cswmeasure.bean.Item;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    /**
     * Shared with the caller, not copied, so every position passed in must be valid for this list.
     */
    private List<Item> recorderList;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textView_length,textView_date,textView_describe;
        public CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView_length = itemView.findViewById(R.id.textView_length);
            textView_date = itemView.findViewById(R.id.textView_date);
            textView_describe = itemView.findViewById(R.id.textView_describe);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(ViewHolder holder, int position);
        void onItemLongClick(ViewHolder holder, int position);
    }

    /**
     * Read only while binding: rows bound before a listener is set get no click handlers until
     * they are bound again.
     */
    private OnItemClickListener listener;

    public RecyclerAdapter(List<Item> recorderList) {
        this.recorderList = recorderList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item,null,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Item item = recorderList.get(position);
        holder.textView_length.setText(item.getStr_length());
        holder.textView_date.setText(item.getStr_date());
        holder.textView_describe.setText(item.getStr_describe());
        // Both branches are needed so that a recycled card never keeps the orange of an item shown
        // in it before.
        if (item.isChecked()) {
            holder.cardView.setCardBackgroundColor(App.ColorCardViewOrange);
        } else {
            holder.cardView.setCardBackgroundColor(App.ColorCardViewBlue);
        }
        if (listener != null) {
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than taken from the bind argument, so it stays
                    // right after rows above were removed.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder, pos);
                }
            });
            holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(holder,pos);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return recorderList.size();
    }

    public Item getItem(int pos){
        return recorderList.get(pos);
    }

    /**
     * Only tells the view; the caller must already have put the new item at pos in the shared
     * list.
     */
    public void addItem(int pos){
        notifyItemInserted(pos);
    }

    /**
     * The list shrinks before the view is told, so the count it reads afterwards is already one
     * smaller.
     */
    public void removeData(int pos){
        recorderList.remove(pos);
        notifyItemRemoved(pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
