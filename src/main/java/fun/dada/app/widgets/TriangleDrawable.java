/*
 * Draws a solid, anti-aliased triangle that fills the drawable's bounds and points one of four
 * ways. The constructor fixes the direction code and the ARGB fill color. Each draw call builds a
 * fresh path from the current bounds, so a later setBounds reshapes the triangle on the next draw.
 */
package fun.dada.app.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TriangleDrawable extends Drawable {

    /*
        Arrow direction
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ARROWDIRECTION {
    }

    /**
     * ARGB fill color; the white default is always replaced, because the one constructor assigns
     * the caller's color.
     */
    private int color = 0xFFFFFFFF;
    /**
     * Direction code: 12 points up, 13 down, 14 left, and any other value points right.
     */
    private int direction;

    public TriangleDrawable(@ARROWDIRECTION int direction, int color) {
        super();
        this.direction = direction;
        this.color = color;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The path is rebuilt from getBounds() on every draw rather than cached, so it always
        // matches the latest size.
        canvas.drawPath(createTrianglePath(), paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the pixels outside the triangle stay undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Uses only the bounds' right and bottom edges, with 0 for the left and top. For example,
     * bounds (0,0,41,20) with direction 12 give an apex at (20,0), since integer division
     * truncates 41/2, and base corners at (0,20) and (41,20).
     */
    private Path createTrianglePath() {
        Rect bounds = getBounds();
        Path path = new Path();
        // A direction of 12, 13 or 14 selects its branch, and every other value falls through to
        // the final right-pointing branch.
        if (direction == 12) {
            // apex at the top center
            path.moveTo(bounds.right / 2, 0);
            path.lineTo(0, bounds.bottom);
            path.lineTo(bounds.right, bounds.bottom);
            path.close();
        } else if (direction == 13) {
            // apex at the bottom center
            path.moveTo(bounds.right / 2, bounds.bottom);
            path.lineTo(0, 0);
            path.lineTo(bounds.right, 0);
            path.close();
        } else if (direction == 14) {
            // apex at the left middle
            path.moveTo(0, bounds.bottom / 2);
            path.lineTo(bounds.right, 0);
            path.lineTo(bounds.right, bounds.bottom);
            path.close();
        } else {
            // apex at the right middle
            path.moveTo(bounds.right, bounds.bottom / 2);
            path.lineTo(0, 0);
            path.lineTo(0, bounds.bottom);
            path.close();
        }
        return path;
    }
}
