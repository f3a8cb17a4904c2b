/* Stand-in for PhotoView (com.github.chrisbanes.photoview): the photo was tapped at x, y (fractions of its size). */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
