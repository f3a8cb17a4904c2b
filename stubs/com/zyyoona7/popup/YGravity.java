/* Stand-in for EasyPopup (com.zyyoona7.popup): vertical placement against the anchor. */
package com.zyyoona7.popup;

/**
 * Only BELOW here, unlike the library's YGravity, which declares further placements.
 */
public @interface YGravity {
    int BELOW = 2;
}
