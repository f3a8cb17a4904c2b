/*
 * A PhotoView subclass that adds nothing; its two constructors let it be created in code or
 * inflated from XML with attributes.
 */
package fun.dada.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * The zoomable image of the full-screen viewer (ImagesFragment): a PhotoView, inflated from
 * item_images.
 */
public class SmoothImageView extends PhotoView {

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
