/* Stand-in for EasyPopup (com.zyyoona7.popup): horizontal placement against the anchor. */
package com.zyyoona7.popup;

/**
 * Only ALIGN_RIGHT here, unlike the library's XGravity, which declares further placements.
 */
public @interface XGravity {
    int ALIGN_RIGHT = 4;
}
