/*
 * Shows SpecialSymbol values in a RecyclerView, one card per symbol with its 1-based number and
 * its value rendered from HTML. Binding fills a row and then slides it in if that position has not
 * been reached before. Recycling a row clears its card's animation. Taps are passed to the
 * optional OnSymbolClickListener.
 */
package com.midazo.macintosh.chatstyle.ui.logo.symbols;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.midazo.macintosh.chatstyle.R;
import com.midazo.macintosh.chatstyle.base.BaseRecyclerAdapter;
import com.midazo.macintosh.chatstyle.base.BaseViewHolder;
import com.midazo.macintosh.chatstyle.model.SpecialSymbol;
import android.support.v7.widget.CardView;

import java.util.List;

public class SymbolAdapter extends BaseRecyclerAdapter {

    /**
     * Held by reference and read at bind time, so a position indexes the list as it is then; a
     * null list shows zero rows.
     */
    private List<SpecialSymbol> symbols;
    private OnSymbolClickListener clickListener;

    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     */
    private int lastAnimatedPosition = -1;

    public SymbolAdapter(Context context, List<SpecialSymbol> symbols, OnSymbolClickListener clickListener) {
        super(context);
        this.symbols = symbols;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SymbolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_special_symbol, parent, false));
    }

    @Override
    public int getItemCount() {
        return symbols == null ? 0 : symbols.size();
    }

    /**
     * Binding runs before the animation, so the row slides in already showing its new text.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SymbolViewHolder viewHolder = (SymbolViewHolder) holder;
        viewHolder.bindPosition(position);
        animateItem(viewHolder.itemView, position);
    }

    /**
     * Only SymbolViewHolder rows have a card to clear; other holder types are passed over.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof SymbolViewHolder) {
            ((SymbolViewHolder) holder).clearCardAnimation();
        }
    }

    // Slides an item in only the first time its position is reached.
    private void animateItem(View view, int position) {
        // The mark only rises. For example, after scrolling down to position 10, scrolling back up
        // binds 3 again; 3 is not above 10, so it appears without sliding. Reaching 11 slides it
        // in and moves the mark to 11.
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
            view.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    /**
     * Adds a callback that, unlike onItemClick, also receives the view that was tapped.
     */
    public interface OnSymbolClickListener extends BaseRecyclerAdapter.ItemClickListener {
        void onSymbolAction(int position, View button);
    }

    public class SymbolViewHolder extends BaseViewHolder {

        private final AppCompatTextView positionText;
        private final AppCompatTextView contentText;
        private final AppCompatImageView copyButton;
        private final AppCompatImageView saveButton;
        private final CardView cardView;

        public SymbolViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            positionText = (AppCompatTextView) itemView.findViewById(R.id.mTvPosition);
            contentText = (AppCompatTextView) itemView.findViewById(R.id.mTvContent);
            copyButton = (AppCompatImageView) itemView.findViewById(R.id.mImgCopy);
            saveButton = (AppCompatImageView) itemView.findViewById(R.id.mImgSave);
            // The row, the copy button and the content text all report onItemClick with the same
            // getAdapterPosition() value. Only the save button reports onSymbolAction, and it passes itself as the
            // anchor view. The listener is checked at click time, so it may be null.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row is
                        // tapped while the adapter is updating, and the listener then receives -1.
                        clickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSymbolAction(getAdapterPosition(), saveButton);
                    }
                }
            });
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        protected void onBindView() {

        }

        /**
         * Guarded for null because findViewById leaves cardView null if the inflated layout has no
         * view with id card_view.
         */
        private void clearCardAnimation() {
            if (cardView != null) {
                cardView.clearAnimation();
            }
        }

        /**
         * Shows position + 1, so position 0 reads "1". On API 24 (N) and newer, the flagged
         * fromHtml overload is used in legacy mode. Older versions have only the one-argument
         * form, so the value is parsed as HTML on every version.
         */
        @Override
        public void bindPosition(int position) {
            super.bindPosition(position);
            positionText.setText(String.valueOf(position + 1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentText.setText(Html.fromHtml(symbols.get(position).getValue(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                contentText.setText(Html.fromHtml(symbols.get(position).getValue()));
            }
        }

    }
}
