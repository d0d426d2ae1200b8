/*
 * Adapter callbacks for a drag from one position to another and for removing a swiped item.
 */
package com.ixdario.www.function.helper;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
