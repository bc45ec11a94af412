/*
 * Connects ItemTouchHelper to a PostsSortAdapter. Vertical drags are allowed and swipes are not,
 * and each step of a drag is passed on to the adapter's itemMove.
 */
package com.dalreno.made.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Long-press drag up and down to reorder the rows of a PostsSortAdapter. Swiping is off.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    private PostsSortAdapter adapter;

    public ItemDragCallback(PostsSortAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Both positions are current adapter positions. Returning true tells ItemTouchHelper the
        // move was applied, so the drag continues from the holder's new place.
        adapter.itemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition(), (PostsSortAdapter.PostsSortHolder) viewHolder);
        return true;
    }

    /**
     * Never called, because getMovementFlags grants no swipe directions.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
