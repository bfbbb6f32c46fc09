/*
 * Adds top and bottom spacing around RecyclerView items and draws a drawable divider below each
 * attached child. The nested Builder writes the private fields directly and resolves the drawable
 * in create, either from a chosen resource or from the theme's listDivider. getItemOffsets
 * reserves space by adapter position, while onDraw walks the currently attached children and
 * places each divider from the child's bottom edge.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Vertical spacing in pixels added above and below items; topMargin also pushes each drawn
     * divider down from its child.
     */
    private int topMargin = 0;
    private int bottomMargin = 0;

    private Drawable divider;
    private boolean includeFirstItem = false;
    private boolean includeLastItem = false;
    private boolean enableFooterDivider = false;
    /**
     * In these three fields -1 means not set: the height then comes from the drawable's intrinsic
     * height, and the edges come from the parent's padding alone.
     */
    private int dividerHeight = -1;
    private int dividerLeftMargin = -1;
    private int dividerRightMargin = -1;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first adapter item gets no top spacing unless includeFirstItem is set, and the last
        // gets no bottom spacing unless includeLastItem is set; with 5 items, position 4 is the
        // last.
        if (includeFirstItem || parent.getChildAdapterPosition(view) != 0) {
            outRect.top = topMargin;
        }

        if (includeLastItem || parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = bottomMargin;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The divider spans the parent's content width between its paddings, narrowed by the
        // optional side margins.
        int right = parent.getWidth() - parent.getPaddingRight();
        if (dividerLeftMargin != -1)
            left += dividerLeftMargin;
        if (dividerRightMargin != -1)
            right = parent.getWidth() - parent.getPaddingRight() - dividerRightMargin;

        int childCount = parent.getChildCount();
        // Without the footer divider the last attached child is skipped; this is the last visible
        // child, which need not be the last adapter item.
        if (!enableFooterDivider)
            childCount--;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 300, a layout bottomMargin of 0 and a topMargin of 8 give
            // a top of 308; with a dividerHeight of 2 the divider covers 308 to 310, otherwise 308
            // plus the drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin + topMargin;
            int bottom = top + divider.getIntrinsicHeight();
            if (dividerHeight != -1)
                bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public static class Builder {
        /**
         * Theme attribute read when no divider resource was chosen.
         */
        private static final int[] ATTRS = new int[]{
                android.R.attr.listDivider
        };

        private final DividerItemDecoration dividerItemDecoration;
        @DrawableRes
        private int dividerResId = -1;

        public Builder() {
            dividerItemDecoration = new DividerItemDecoration();
        }

        public Builder setTopMargin(int margin) {
            dividerItemDecoration.topMargin = margin;
            return this;
        }

        public Builder setBottomMargin(int margin) {
            dividerItemDecoration.bottomMargin = margin;
            return this;
        }

        public Builder includeFirstItem(boolean includeFirstItem){
            dividerItemDecoration.includeFirstItem = includeFirstItem;
            return this;
        }

        public Builder includeLastItem(boolean includeLastItem){
            dividerItemDecoration.includeLastItem = includeLastItem;
            return this;
        }

        public Builder enableFooterDivider(boolean enableFooterDivider){
            dividerItemDecoration.enableFooterDivider = enableFooterDivider;
            return this;
        }

        public Builder setDividerHeight(int dividerHeight){
            dividerItemDecoration.dividerHeight = dividerHeight;
            return this;
        }

        /**
         * The value is added to pixel coordinates in onDraw without any conversion.
         */
        public Builder setDividerLeftMargin(int marginDp){
            dividerItemDecoration.dividerLeftMargin = marginDp;
            return this;
        }

        public Builder setDividerRightMargin(int marginDp){
            dividerItemDecoration.dividerRightMargin = marginDp;
            return this;
        }

        /**
         * Returns the same instance on every call, so setter calls made after create still change
         * a decoration that was already handed out.
         */
        public DividerItemDecoration create(Context context) {
            if (dividerResId == -1) {
                TypedArray a = context.obtainStyledAttributes(ATTRS);
                dividerItemDecoration.divider = a.getDrawable(0);
                a.recycle();
            } else {
                dividerItemDecoration.divider = ContextCompat.getDrawable(context, dividerResId);
            }
            return dividerItemDecoration;
        }

        /**
         * Has effect only if create is called afterwards, because the drawable is resolved there.
         */
        public Builder setDividerDrawable(@DrawableRes int dividerResId) {
            this.dividerResId = dividerResId;
            return this;
        }
    }
}
