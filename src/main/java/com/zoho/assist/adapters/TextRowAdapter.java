/*
 * Base for list adapters whose rows are a single TextView. The base builds each row view, and a
 * subclass's bind fills it from the item at that position.
 */
package com.zoho.assist.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list shown one line of text a row; the subclass fills the row of each item. */
abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.Holder> {
    /**
     * The caller's list itself is kept, not a copy, so later changes to it appear once the adapter
     * is notified.
     */
    private final List<T> items;

    TextRowAdapter(List<T> items) {
        this.items = items;
    }

    abstract void bind(TextView text, T item);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // These values are pixels, not density-independent units.
        text.setPadding(24, 16, 24, 16);
        // The full-width row lets gravity set in bind, as ChatAdapter does, place text at the
        // start or end of the row.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        bind(holder.text, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
