/*
 * Keeps two rectangles in view coordinates: imageRect, rebuilt from the drawable and the image
 * matrix on each draw, and frame, the crop rectangle. onDraw resets frame whenever imageRect
 * changes, then shades the image outside it and draws the border, corner marks and optional
 * thirds. onTouchEvent picks a handle on down and moves or resizes frame within imageRect.
 * getCroppedImage maps frame back through the inverse image matrix into bitmap pixels. Before the
 * first draw with an image, imageRect is empty, so the setters leave frame empty until onDraw
 * builds it.
 */
package com.dalreno.made.widget.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Shows an image (fit centre) with a crop frame over it. The frame can be moved, and resized by its
 * corners, always inside the image; with a fixed aspect ratio it keeps aspectX:aspectY.
 * getCroppedImage returns the part of the bitmap under the frame.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Guideline modes for setGuidelines: never, only while the frame is touched, always.
     */
    public static final int GUIDELINES_OFF = 0;
    public static final int GUIDELINES_ON_TOUCH = 1;
    public static final int GUIDELINES_ON = 2;

    /**
     * These two sit outside 0..3, so they never clash with a corner index.
     */
    private static final int HANDLE_NONE = -1;
    private static final int HANDLE_MOVE = 4;

    /**
     * Frame and displayed image bounds, both in view coordinates.
     */
    private final RectF frame = new RectF();
    private final RectF imageRect = new RectF();
    /**
     * Starts empty, so the first draw with an image always counts as a change.
     */
    private final RectF lastImageRect = new RectF();

    /**
     * When false, the frame starts as the whole image and its width and height resize
     * independently.
     */
    private boolean fixedAspectRatio;
    /**
     * setAspectRatio turns parts of zero or less into 1.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * By default the thirds show only while a handle is held.
     */
    private int guidelines = GUIDELINES_ON_TOUCH;

    private Paint shadePaint, borderPaint, cornerPaint, guidelinePaint;
    /**
     * Pixel sizes taken from dp in init: how near a corner a touch must land, the smallest side a
     * corner drag allows, and the length of each corner mark.
     */
    private float touchRadius, minSize, cornerLength;

    /**
     * 0..3 = corner (left-top, right-top, left-bottom, right-bottom), HANDLE_MOVE or HANDLE_NONE.
     */
    private int handle = HANDLE_NONE;
    /**
     * Finger position at the previous event; move steps are measured from it.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // FIT_CENTER gives an image matrix of uniform scale plus offset, which both imageRect and
        // the crop mapping depend on.
        setScaleType(ScaleType.FIT_CENTER);
        // At density 2, a corner responds within 48 px, a corner drag stops at 80 px, and corner
        // marks are 32 px long.
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 40 * density;
        cornerLength = 16 * density;
        shadePaint = new Paint();
        shadePaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(1 * density);
        cornerPaint = new Paint(borderPaint);
        cornerPaint.setStrokeWidth(3 * density);
        guidelinePaint = new Paint(borderPaint);
        guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
        // A width of 1 not scaled by density gives a line one pixel wide.
        guidelinePaint.setStrokeWidth(1);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        // A mode change replaces the frame with a fresh centred one, so the user's current frame
        // is lost.
        resetFrame();
        invalidate();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        // Parts of zero or less become 1, so setAspectRatio(0, 3) gives 1:3 and the ratio never
        // divides by zero.
        this.aspectX = aspectX > 0 ? aspectX : 1;
        this.aspectY = aspectY > 0 ? aspectY : 1;
        resetFrame();
        invalidate();
    }

    /**
     * Stored as given; a value other than the three constants draws no guidelines.
     */
    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * The part of the shown bitmap under the frame, in the bitmap's own pixels. Null while no image
     * is shown.
     */
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap source;
        // A bitmap drawable is cropped from its own bitmap, whose size can differ from the
        // intrinsic size. Any other drawable is first drawn into a new bitmap at its intrinsic
        // size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            source = ((BitmapDrawable) drawable).getBitmap();
        } else {
            source = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        // imageRect is refreshed here because this may run before any draw; an empty frame is
        // rebuilt from it.
        updateImageRect();
        if (frame.isEmpty()) {
            resetFrame();
        }
        if (frame.isEmpty()) {
            // Without a laid-out image there is nothing to map, so the whole image is returned
            // uncropped.
            return source;
        }
        // View coordinates -> drawable coordinates -> bitmap pixels.
        RectF crop = new RectF(frame);
        // The image matrix works inside the padding, so padding is taken off before inverting,
        // undoing the offset added in updateImageRect.
        crop.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(crop);
        // The inverse matrix gives intrinsic units; this ratio turns them into bitmap pixels. A
        // 2000 px bitmap with intrinsic width 1000 gives 2, so a crop left of 100 becomes pixel
        // 200.
        float scaleX = source.getWidth() / (float) drawable.getIntrinsicWidth();
        float scaleY = source.getHeight() / (float) drawable.getIntrinsicHeight();
        // Rounding can push past the bitmap, so left and top are kept at least 0, and width and
        // height are cut at the right and bottom edges.
        int x = Math.max(0, Math.round(crop.left * scaleX));
        int y = Math.max(0, Math.round(crop.top * scaleY));
        int width = Math.min(source.getWidth() - x, Math.round(crop.width() * scaleX));
        int height = Math.min(source.getHeight() - y, Math.round(crop.height() * scaleY));
        if (width <= 0 || height <= 0) {
            return source;
        }
        // When the crop covers the whole bitmap, this call can return the source itself rather
        // than a copy.
        return Bitmap.createBitmap(source, x, y, width, height);
    }

    private void updateImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            imageRect.setEmpty();
            return;
        }
        // The intrinsic rectangle goes through the image matrix to its place inside the padding,
        // then is shifted by the padding into view coordinates.
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
    }

    /**
     * Largest frame of the current ratio, centred on the image.
     */
    private void resetFrame() {
        if (imageRect.isEmpty()) {
            frame.setEmpty();
            return;
        }
        float width = imageRect.width();
        float height = imageRect.height();
        // A fixed ratio trims the longer way. For a 1000 × 500 image at 1:1, 2.0 > 1 makes the
        // width 500, giving a centred 500 × 500 frame.
        if (fixedAspectRatio) {
            float ratio = aspectX / (float) aspectY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        frame.set(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateImageRect();
        if (imageRect.isEmpty()) {
            return;
        }
        // A new image (or new layout) starts with a fresh frame.
        if (!imageRect.equals(lastImageRect)) {
            lastImageRect.set(imageRect);
            resetFrame();
        }
        // Four strips shade the image outside the frame without overlap: full-width bands above
        // and below, then left and right pieces only as tall as the frame.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
        // Two lines each way split the frame into thirds.
        if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && handle != HANDLE_NONE)) {
            float thirdW = frame.width() / 3;
            float thirdH = frame.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(frame.left + thirdW * i, frame.top, frame.left + thirdW * i, frame.bottom, guidelinePaint);
                canvas.drawLine(frame.left, frame.top + thirdH * i, frame.right, frame.top + thirdH * i, guidelinePaint);
            }
        }
        canvas.drawRect(frame, borderPaint);
        // dirX and dirY point each mark along the frame's edges, inward from its corner; corner 3
        // (right-bottom) draws leftward and upward.
        for (int i = 0; i < 4; i++) {
            float x = cornerX(i);
            float y = cornerY(i);
            float dirX = (i % 2 == 0) ? 1 : -1;
            float dirY = (i < 2) ? 1 : -1;
            canvas.drawLine(x, y, x + dirX * cornerLength, y, cornerPaint);
            canvas.drawLine(x, y, x, y + dirY * cornerLength, cornerPaint);
        }
    }

    /**
     * Even corners (0, 2) lie on the left edge and corners 0 and 1 on the top, matching the handle
     * numbering.
     */
    private float cornerX(int corner) {
        return corner % 2 == 0 ? frame.left : frame.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? frame.top : frame.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty frame means no image has been laid out, so the touch is left to other views.
        if (!isEnabled() || frame.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = HANDLE_NONE;
                // Corners are tested from 0 to 3 and the first within touchRadius wins. On a frame
                // too small for the circles to stay apart, the lower index is taken.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cornerX(i), y - cornerY(i)) <= touchRadius) {
                        handle = i;
                        break;
                    }
                }
                if (handle == HANDLE_NONE && frame.contains(x, y)) {
                    handle = HANDLE_MOVE;
                }
                if (handle == HANDLE_NONE) {
                    // A touch on neither a corner nor the frame is refused, so the parent can
                    // still handle it.
                    return false;
                }
                // Once a handle is taken the parent stops intercepting, so a scrolling parent
                // cannot take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handle == HANDLE_MOVE) {
                    // Each step is clamped so that no edge leaves the image. With frame.left 10 px
                    // right of imageRect.left, a drag of −25 moves only −10.
                    float dx = Math.max(imageRect.left - frame.left, Math.min(x - lastX, imageRect.right - frame.right));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(y - lastY, imageRect.bottom - frame.bottom));
                    frame.offset(dx, dy);
                } else if (handle != HANDLE_NONE) {
                    resizeCorner(handle, x, y);
                }
                // The raw finger position is kept even when the step was clamped, so a drag that
                // reverses moves the frame at once.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the handle also hides ON_TOUCH guidelines on the redraw.
                handle = HANDLE_NONE;
                invalidate();
                return true;
            default:
                // Other actions, such as a second pointer going down, are consumed and change
                // nothing.
                return true;
        }
    }

    /**
     * Moves one corner to the finger while the opposite corner stays put.
     */
    private void resizeCorner(int corner, float x, float y) {
        // The anchor is the diagonally opposite corner. signX and signY say which way the dragged
        // corner lies from it: −1 means left or up.
        float anchorX = corner % 2 == 0 ? frame.right : frame.left;
        float anchorY = corner < 2 ? frame.bottom : frame.top;
        int signX = corner % 2 == 0 ? -1 : 1;
        int signY = corner < 2 ? -1 : 1;
        // maxW and maxH are the room from the anchor to the image edge on the dragged side.
        float maxW = signX > 0 ? imageRect.right - anchorX : anchorX - imageRect.left;
        float maxH = signY > 0 ? imageRect.bottom - anchorY : anchorY - imageRect.top;
        // Dragging past the anchor gives a negative span, which minSize raises to the minimum, so
        // the frame never flips.
        float width = Math.max(minSize, Math.min((x - anchorX) * signX, maxW));
        float height = Math.max(minSize, Math.min((y - anchorY) * signY, maxH));
        if (fixedAspectRatio) {
            float ratio = aspectX / (float) aspectY;
            // With a fixed ratio the larger demand wins, then each limit shrinks the frame. Ratio
            // 2, width 300, height 200: width becomes max(300, 400) = 400 and height 200. If maxW
            // is 350, that gives 350 and 175.
            width = Math.max(width, height * ratio);
            height = width / ratio;
            if (width > maxW) {
                width = maxW;
                height = width / ratio;
            }
            if (height > maxH) {
                height = maxH;
                width = height * ratio;
            }
        }
        // The frame is rebuilt outward from the anchor, so the opposite corner stays exactly where
        // it was.
        float left = signX > 0 ? anchorX : anchorX - width;
        float top = signY > 0 ? anchorY : anchorY - height;
        frame.set(left, top, left + width, top + height);
    }
}
