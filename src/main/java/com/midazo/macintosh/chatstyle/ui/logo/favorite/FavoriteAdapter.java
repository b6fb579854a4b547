/*
 * Shows the saved styles as a numbered list of cards, each rendering its style's value as HTML.
 * The list passed in is held by reference, so the owning activity edits it directly and then calls
 * notifyDataSetChanged. A holder forwards a card tap to onItemClick and a copy-icon tap to
 * onCopyClicked, both with the current adapter position. A row slides in the first time a position
 * beyond all earlier ones is bound.
 */
package com.midazo.macintosh.chatstyle.ui.logo.favorite;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.midazo.macintosh.chatstyle.R;
import com.midazo.macintosh.chatstyle.base.BaseRecyclerAdapter;
import com.midazo.macintosh.chatstyle.base.BaseViewHolder;
import com.midazo.macintosh.chatstyle.model.Style;
import android.support.v7.widget.CardView;

import java.util.List;

public class FavoriteAdapter extends BaseRecyclerAdapter {

    /**
     * Adds the copy-icon callback to the inherited item-click callback. The view passed is the
     * icon itself, which the activity uses as the popup anchor.
     */
    public interface OnFavoriteActionListener extends ItemClickListener {
        void onCopyClicked(int position, View view);
    }

    private List<Style> styles;
    private OnFavoriteActionListener listener;
    /**
     * Holds the highest position that has played the slide-in animation. The value -1 means none
     * has played yet, so position 0 animates first.
     */
    private int lastAnimated = -1;

    protected FavoriteAdapter(Context context, List<Style> styles, OnFavoriteActionListener listener) {
        super(context);
        this.styles = styles;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_save_symbol, parent, false));
    }

    // number of saved styles
    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return styles == null ? 0 : styles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
        favoriteViewHolder.bindPosition(position);
        animateIn(favoriteViewHolder.itemView, position);
    }

    // stops the card animation of a holder that is handed back
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The type check keeps holders of any other type from being cast.
        if (holder instanceof FavoriteViewHolder) {
            ((FavoriteViewHolder) holder).clearCardAnimation();
        }
    }

    private void animateIn(View view, int position) {
        // Only positions past lastAnimated animate. For example, scrolling down through positions
        // 0 to 5 animates each of them once, and scrolling back to 3 shows it without animation.
        if (position > lastAnimated) {
            view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left));
            lastAnimated = position;
        }
    }

    public class FavoriteViewHolder extends BaseViewHolder {

        private final CardView cardView;
        private final AppCompatTextView positionView;
        private final AppCompatTextView contentView;
        private final AppCompatImageView copyButton;

        public FavoriteViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card_view);
            positionView = (AppCompatTextView) view.findViewById(R.id.mTvPosition);
            contentView = (AppCompatTextView) view.findViewById(R.id.mTvContent);
            copyButton = (AppCompatImageView) view.findViewById(R.id.mImgCopy);
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps do nothing. The position is read when the tap
                    // happens, not captured at bind time.
                    if (listener != null) {
                        listener.onCopyClicked(getAdapterPosition(), copyButton);
                    }
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }

        @Override
        protected void onBindView() {

        }

        private void clearCardAnimation() {
            if (cardView != null) {
                cardView.clearAnimation();
            }
        }

        @Override
        public void bindPosition(int position) {
            super.bindPosition(position);
            // Numbering is one-based, so position 0 shows "1".
            positionView.setText(String.valueOf(position + 1));

            // From API 24 the overload with flags is used, and FROM_HTML_MODE_LEGACY keeps the
            // older parsing. Earlier versions only have the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentView.setText(Html.fromHtml(styles.get(position).getValue(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                contentView.setText(Html.fromHtml(styles.get(position).getValue()));
            }
        }
    }
}
