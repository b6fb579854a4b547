/*
 * Adapter over a list of strings: each row inflates item_list_emoji and shows one string in
 * mTvContent, and a click on a row passes that row's adapter position to the listener. The list is
 * held by reference, so changes the caller makes to it appear here once the adapter is notified.
 */
package com.midazo.macintosh.chatstyle.ui.logo.symbols;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midazo.macintosh.chatstyle.R;
import com.midazo.macintosh.chatstyle.base.BaseRecyclerAdapter;
import com.midazo.macintosh.chatstyle.base.callback.OnItemClickListener;

import java.util.List;

/**
 * Shows the panel's items, one string each; a tap reports the item's position.
 */
public class EmojiAdapter extends BaseRecyclerAdapter {

    /**
     * The caller's list, not a copy, so getItemCount follows its size.
     */
    private final List<String> items;
    private final OnItemClickListener listener;

    public EmojiAdapter(Context context, List<String> items, OnItemClickListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot is required: RecyclerView adds the row itself, and the
        // parent's layout params still apply.
        return new EmojiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_emoji, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder is the only source of holders, and it creates
     * EmojiViewHolder alone.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EmojiViewHolder) holder).label.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class EmojiViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView label;

        EmojiViewHolder(View view) {
            super(view);
            label = (AppCompatTextView) view.findViewById(R.id.mTvContent);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so rows above that were added
                    // or removed are taken into account; while a layout is pending it may be
                    // RecyclerView.NO_POSITION (-1).
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
