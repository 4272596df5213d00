/*
 * Replacement of com.baoyz.swipemenulistview (SwipeMenuListView), which no registry serves here:
 * not the real library, only the members this app calls.
 */
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of each row kind with its buttons.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
