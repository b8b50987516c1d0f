/*
 * A RecyclerView row that sends clicks on the whole item to an AdapterView.OnItemClickListener and
 * offers chainable helpers that fill child views by id. Each helper looks up the child, with id 0
 * meaning the row itself. It does nothing when the view is missing or has the wrong type, so calls
 * can be chained without checks. The click position comes from the adapter when available,
 * otherwise from the value last passed to setPosition.
 */
package com.galbevel.expert.app.tabcontract;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * May be null, in which case clicks do nothing.
     */
    private final AdapterView.OnItemClickListener mListener;
    /**
     * A value of -1 means no fallback position has been set.
     */
    private       int                             mPosition = -1;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
        // Only rows that have no background of their own get the theme's selectable background for
        // touch feedback.
        if (itemView.getBackground() == null) {
            TypedValue outValue = new TypedValue();
            Context context = itemView.getContext();
            Resources.Theme theme = context.getTheme();
            // Padding is saved first because setting a background resource can replace it with the
            // drawable's padding; it is restored afterwards.
            int paddingTop = itemView.getPaddingTop();
            int paddingBottom = itemView.getPaddingBottom();
            int paddingLeft = itemView.getPaddingLeft();
            int paddingRight = itemView.getPaddingRight();
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {

                itemView.setBackgroundResource(outValue.resourceId);

            }
            itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            // getAdapterPosition returns -1 while the row has no current bound position, for
            // example during a pending layout. In that case mPosition is used, and if neither is
            // set the click is dropped.
            int position = getAdapterPosition();
            if (position >= 0)
                mListener.onItemClick(null, v, position, getItemId());
            else if (mPosition > -1)
                mListener.onItemClick(null, v, mPosition, getItemId());
        }
    }

    private View findViewById(@IdRes int idView) {
        return idView == 0 ? itemView : itemView.findViewById(idView);
    }

    public SmartViewHolder text(@IdRes int idView, CharSequence text) {
        View view = findViewById(idView);
        if (view instanceof TextView)
            ((TextView) view).setText(text);
        return this;
    }

    public SmartViewHolder text(@IdRes int idView, @StringRes int text) {
        View view = findViewById(idView);
        if (view instanceof TextView)
            ((TextView) view).setText(text);
        return this;
    }

    public SmartViewHolder textColorId(@IdRes int idView, int colorId) {
        View view = findViewById(idView);
        if (view instanceof TextView)
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorId));
        return this;
    }

    public SmartViewHolder image(@IdRes int idView, int imageResId) {
        View view = findViewById(idView);
        if (view instanceof ImageView) ((ImageView) view).setImageResource(imageResId);
        return this;
    }

    public SmartViewHolder gone(@IdRes int idView) {
        View view = findViewById(idView);
        if (view != null) view.setVisibility(View.GONE);
        return this;
    }

    public SmartViewHolder visible(@IdRes int idView) {
        View view = findViewById(idView);
        if (view != null) view.setVisibility(View.VISIBLE);
        return this;
    }
}
