/*
 * Shows a list of Style values in a RecyclerView, one card per entry, with a 1-based index and the
 * value rendered as HTML. The adapter keeps the caller's list by reference, so the caller changes
 * that list and then notifies the adapter. Each view holder forwards clicks to the shared
 * listener: the copy icon goes to onStyleClick with the icon as anchor view, and taps on the text
 * or the whole row go to onItemClick. Rows slide in the first time a higher position is bound, and
 * recycling stops the card's animation.
 */
package com.midazo.macintosh.chatstyle.ui.logo.styles;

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

public class StyleAdapter extends BaseRecyclerAdapter {

    /**
     * Adds a second callback so the copy icon can be told apart from a plain row tap; it also
     * receives the icon view to anchor a menu.
     */
    public interface OnStyleActionListener extends ItemClickListener {
        void onStyleClick(int position, View view);
    }

    /**
     * An inner class, so it reads the adapter's styles list and listener directly; a null listener
     * makes every click a no-op.
     */
    public class StyleViewHolder extends BaseViewHolder {
        private final CardView cardView;
        private final AppCompatTextView positionText;
        private final AppCompatTextView contentText;
        private final AppCompatImageView copyButton;

        public StyleViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.card_view);
            positionText = view.findViewById(R.id.mTvPosition);
            contentText = view.findViewById(R.id.mTvContent);
            copyButton = view.findViewById(R.id.mImgCopy);

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStyleClick(getAdapterPosition(), copyButton);
                    }
                }
            });

            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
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

        private void clearAnimation() {
            if (cardView != null) {
                cardView.clearAnimation();
            }
        }

        @Override
        public void bindPosition(int position) {
            super.bindPosition(position);

            // Positions are 0-based, so the first row shows 1 and position 38 shows 39.
            positionText.setText(String.valueOf(position + 1));

            // From API 24 the flag overload of fromHtml is used; older releases only have the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentText.setText(Html.fromHtml(styles.get(position).getValue(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                contentText.setText(Html.fromHtml(styles.get(position).getValue()));
            }
        }

        @Override
        protected void onBindView() {

        }
    }

    private List<Style> styles;
    private OnStyleActionListener listener;

    /**
     * Highest position animated so far; -1 means none yet, so position 0 still animates on its
     * first bind.
     */
    private int lastAnimatedPosition = -1;

    public StyleAdapter(Context context, List<Style> styles, OnStyleActionListener listener) {
        super(context);
        this.styles = styles;
        this.listener = listener;
    }

    // Slides an item in only the first time its position is shown
    private void animateItem(View viewToAnimate, int position) {
        // Example: binding 0, 1, 2 animates each and leaves the counter at 2; scrolling back to 1
        // does nothing, and only position 3 or later animates again.
        if (position > lastAnimatedPosition) {
            viewToAnimate.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left));
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (styles == null) ? 0 : styles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StyleViewHolder) holder).bindPosition(position);
        // Binding runs first so the row holds its new text before the slide starts.
        animateItem(holder.itemView, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_name_style, parent, false);
        return new StyleViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only this adapter's holder type has a card to stop; other holders are left alone.
        if (holder instanceof StyleViewHolder) {
            ((StyleViewHolder) holder).clearAnimation();
        }
    }
}
