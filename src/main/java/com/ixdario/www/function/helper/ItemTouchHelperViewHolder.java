package com.ixdario.www.function.helper;

import android.content.Context;

/**
 * Lets a view holder switch between an active look and its normal look. Both callbacks get a
 * Context that implementations can use for resources.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the {@link android.support.v7.widget.helper.ItemTouchHelper} first registers an
     * item as being moved or swiped.
     * Implementations should update the item view to indicate it's active state.
     */
    void onItemSelected(Context context);


    /**
     * Called when the {@link android.support.v7.widget.helper.ItemTouchHelper} has completed the
     * move or swipe, and the active item state should be cleared.
     */
    void onItemClear(Context context);
}
