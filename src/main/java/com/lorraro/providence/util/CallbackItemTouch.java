/*
 * Lets a list owner follow a row as it is dragged.
 */
package com.lorraro.providence.util;

/**
 * Told by MyItemTouchHelperCallback when a dragged row moves from one adapter position to another.
 */
public interface CallbackItemTouch {
    void itemTouchOnMove(int oldPosition, int newPosition);
}
