/*
 * Shows a bitmap with a cyan four-sided outline over it and lets a finger move the outline's
 * corners. Corners are stored in bitmap pixels and pass through the image matrix both when drawn
 * and when touches are read, so they stay correct at any scale. setImageToCrop must come first;
 * until then nothing is outlined and touches are declined. getCropPoints returns the live array,
 * so later drags change what a caller holds.
 */
package com.dralalia.saomiaow.view;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** Four corners in bitmap pixels, clockwise from top-left; a finger drags the nearest. */
public class CropImageView extends ImageView {

    private final Paint paint = new Paint();
    private final Point[] points = new Point[4];
    private Bitmap bitmap;
    /**
     * Index of the corner being moved; it is chosen on ACTION_DOWN, kept for the rest of the
     * gesture, and starts at 0.
     */
    private int dragged;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.CYAN);
    }

    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        // Resets the outline to the whole bitmap; a 100x80 bitmap gives (0,0), (100,0), (100,80),
        // (0,80).
        points[0] = new Point(0, 0);
        points[1] = new Point(bitmap.getWidth(), 0);
        points[2] = new Point(bitmap.getWidth(), bitmap.getHeight());
        points[3] = new Point(0, bitmap.getHeight());
    }

    public Point[] getCropPoints() {
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; bitmap != null && i < 4; i++) {
            // (i + 1) % 4 closes the shape, so corner 3 joins back to corner 0.
            float[] line = {points[i].x, points[i].y, points[(i + 1) % 4].x, points[(i + 1) % 4].y};
            // Maps bitmap pixels to view coordinates with the matrix the ImageView uses to draw
            // the bitmap.
            getImageMatrix().mapPoints(line);
            canvas.drawLine(line[0], line[1], line[2], line[3], paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false leaves the touch to parent views.
            return false;
        }
        Matrix inverse = new Matrix();
        // Inverting the draw matrix turns view coordinates back into bitmap pixels. If the matrix
        // cannot be inverted, invert returns false and inverse stays the identity.
        getImageMatrix().invert(inverse);
        float[] xy = {event.getX(), event.getY()};
        inverse.mapPoints(xy);
        // Clamping keeps the touch inside 0..width and 0..height, so no corner can be dragged off
        // the bitmap.
        Point touched = new Point(clamp(xy[0], bitmap.getWidth()), clamp(xy[1], bitmap.getHeight()));
        for (int i = 0; event.getActionMasked() == MotionEvent.ACTION_DOWN && i < 4; i++) {
            // Strict less-than means a tie keeps the previously dragged corner. For example, a
            // touch at bitmap (0,0) on a fresh 100x80 outline picks corner 0.
            if (distance(points[i], touched) < distance(points[dragged], touched)) {
                dragged = i;
            }
        }
        // Runs for every action, including DOWN, so the chosen corner jumps to the finger at once.
        // A later MOVE to (40,32) places corner 0 there even if another corner is now nearer.
        points[dragged].set(touched.x, touched.y);
        invalidate();
        return true;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    private static int clamp(float value, int max) {
        // Rounds, then limits to 0..max; -3.4 becomes 0 and 100.6 with max 100 becomes 100.
        return Math.max(0, Math.min(max, Math.round(value)));
    }
}
