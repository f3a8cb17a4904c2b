/*
 * Rounded image view that can keep a fixed aspect ratio: once setInitSize gets a positive width
 * and height, onMeasure takes the offered width and derives the height from that ratio.
 */
package fun.dada.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.doumidou.core.sdk.uikit.roundimageview.RoundedImageView;

public class ResizeImageView extends RoundedImageView {

    private int initWidth;
    private int initHeight;

    public ResizeImageView(Context context) {
        this(context, null);
    }

    public ResizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitSize(int width, int height) {
        this.initWidth = width;
        this.initHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Either size zero or below falls back to normal measuring. Example: init 400x300 with
        // 1080 offered gives ratio 0.75 and height 810; an offered width of 0 keeps the offered
        // height.
        if (initWidth > 0 && initHeight > 0) {

            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);

            float ratio = (float) initHeight / initWidth;

            setMeasuredDimension(width, width > 0 ? (int) (ratio * width) : height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
