/*
 * Adds gaps between the cells of a RecyclerView grid and fills them with a solid colour.
 * getItemOffsets reserves the gap around each child. onDraw paints the area between each child's
 * own edges and its decorated bounds, so the colour fills exactly the room the offsets made. A
 * layout manager other than GridLayoutManager is treated as a single column.
 */
package com.dalreno.made.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the given width (px) between the cells of a grid, painted in the given colour. The
 * outer edges get no space, and each column loses the same width so all cells stay equal.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private Paint paint;
    /**
     * Reused as the output of getDecoratedBoundsWithMargins for each child in turn.
     */
    private Rect bounds = new Rect();

    public GridDividerItemDecoration(int space, int color) {
        this.space = space;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position, and it gets no offsets from this
        // decoration.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // The column is derived from the position alone. That holds only while every item spans
        // exactly one column.
        int column = position % spanCount;
        // Example: 3 columns, space 12 -> left/right offsets 0/8, 4/4, 8/0.
        outRect.left = column * space / spanCount;
        // Integer division can make columns differ by a pixel. With 2 columns and space 5, the
        // offsets are 0/3 and 2/0, so the gap between them still totals 3+2=5.
        outRect.right = space - (column + 1) * space / spanCount;
        // Only rows after the first get a top gap, so nothing is added above the grid. No bottom
        // offset is set, so the last row stays flush.
        outRect.top = position >= spanCount ? space : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft(), top = child.getTop(), right = child.getRight(), bottom = child.getBottom();
            // The four rectangles cover the strips above, below, left and right of the child
            // within its decorated bounds. A strip of zero size draws nothing.
            c.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            c.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, top, left, bottom, paint);
            c.drawRect(right, top, bounds.right, bottom, paint);
        }
    }
}
