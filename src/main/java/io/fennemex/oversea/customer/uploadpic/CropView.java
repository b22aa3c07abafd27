/*
 * A view that shows an image from a Uri behind a dimmed overlay with a centered rounded-rect crop
 * frame. The user can pan, pinch, double-tap zoom and flip the image, and the framed part can then
 * be cut out as a new bitmap. setBitmap and setCropSize store their inputs and post init, which
 * runs once the view has a size and computes the covering scale, the image matrix and the frame
 * and overlay paths; onSizeChanged runs init again. Every gesture edits the shared bitmapMatrix
 * and rebuilds bitmapRect, the image's on-screen bounds, from it. Pans and zoom-outs are clamped
 * so the image keeps covering cropRect. crop inverts the matrix to find the frame in image pixels,
 * cuts that region, masks its corners and reapplies any flips.
 */
package io.fennemex.oversea.customer.uploadpic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import io.fennemex.oversea.customer.util.LogUtil;
import io.fennemex.oversea.customer.util.Util;

public class CropView extends View{
    private static final String TAG = "CropView";
    /**
     * Multiplier on initScale for the double-tap zoom-in target, so 1.3 times the covering scale.
     */
    private static final float DOUBLE_CLICK_SCALE_FACTOR = 1.3f;
    /**
     * Multiplier on initScale for the pinch ceiling, so the image can grow to twice its covering
     * scale.
     */
    public static final float MAX_SCALE_FACTOR = 2f;
    private int inputCropWidth;
    private int inputCropHeight;
    private int inputCropRadius;

    //by setCropSize
    private int cropRadius;
    /**
     * Frame size in view pixels, set only by setCropSize; init refuses to lay out while cropWidth
     * is still 0.
     */
    private int cropWidth = 0;
    private int cropHeight = 0;
    /**
     * Smallest allowed scale: the scale at which the image just covers the crop frame. Pinch and
     * double-tap never go below it.
     */
    private float initScale;
    /**
     * Pinch ceiling, equal to initScale * MAX_SCALE_FACTOR, applied in zoomBitmap.
     */
    private float maxScale;
    /**
     * Target of a double-tap zoom-in, equal to initScale * DOUBLE_CLICK_SCALE_FACTOR.
     */
    private float doubleClickScale;

    //region init when size changed
    private Paint bmpPaint;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;
    private Paint cropPaint;
    private Path cropPath;
    private Paint shadowPaint;
    private Path shadowPath;
    //endregion

    private ValueAnimator valueAnimator;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Source of showBitmap, kept as given to setBitmap.
     */
    private Uri origUri;
    /**
     * Downscaled copy of the image that is shown and cropped; it is recycled and set to null on
     * detach.
     */
    private Bitmap showBitmap;
    /**
     * Maps bitmap pixels to view pixels; every pan, zoom and flip is post-applied to it, and crop
     * inverts it.
     */
    private Matrix bitmapMatrix;
    /**
     * Crop frame in view coordinates, centered in the view by init.
     */
    private RectF cropRect;
    /**
     * On-screen bounds of the image, rebuilt after each matrix change by mapping the full bitmap
     * rectangle through bitmapMatrix. The gesture clamps read it.
     */
    private RectF bitmapRect;
    /**
     * Set once the view has had a size. crop and the flip methods return without acting until
     * then.
     */
    private boolean sizeChanged = false;

    public CropView(Context context) {
        super(context);
        initAttr();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr();
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr();
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttr();
    }

    private void initAttr() {
        // Defaults of 100dp for the stored input size; the frame itself stays at zero size until
        // setCropSize runs.
        inputCropWidth = Util.dip2px(getContext(),100);
        inputCropHeight = Util.dip2px(getContext(),100);
        cropRadius = 0;

        //region double scale
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Acts only on the lift of the second tap, so each double tap starts one
                // animation.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (bitmapRect.contains(e.getX(), e.getY())) {
                        final float currScale = getCurrentScale();
                        // A zoomed-in image animates back to the covering scale. An image already
                        // at the covering scale animates up to doubleClickScale around the tap
                        // point.
                        if (currScale > initScale) {
                            // Index 0 holds the previous animated scale and index 1 the current
                            // one; -1 marks "not yet seen". Each frame applies the ratio of
                            // consecutive values, so the factors multiply to initScale /
                            // currScale. For example, values 1.3, 1.2, 1.0 give factors 1, 1.2/1.3
                            // and 1.0/1.2.
                            final SparseArray<Float> holder = new SparseArray<>();
                            holder.put(0,-1f);
                            holder.put(1,-1f);

                            //scale back to initScale
                            valueAnimator = ValueAnimator.ofFloat(currScale,initScale);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float factor;
                                    float tempValue = (float) animation.getAnimatedValue();
                                    // The first frame only records the starting value and applies
                                    // no change.
                                    if(holder.get(0) == -1 && holder.get(1) == -1){
                                        holder.put(0,tempValue);
                                        factor = 1f;
                                    }else{
                                        if(holder.get(1) == -1){
                                            holder.put(1,tempValue);
                                            factor = (holder.get(1)) / (holder.get(0));
                                        }else{
                                            holder.put(0,holder.get(1));
                                            holder.put(1,tempValue);
                                            factor = (holder.get(1)) / (holder.get(0));
                                        }
                                    }
                                    // The zoom is routed through zoomBitmap about the view center,
                                    // so its zoom-out branch pulls the edges back over the frame
                                    // on each frame.
                                    zoomBitmap(factor,getWidth()/2,getHeight()/2);
                                    CropView.this.invalidate();
                                }
                            });
                            valueAnimator.setInterpolator(new DecelerateInterpolator());
                            valueAnimator.setDuration(300);
                            valueAnimator.start();
                        }else{
                            //scale up to doubleClickScale
                            final float px = e.getX(),py = e.getY();

                            final SparseArray<Float> holder = new SparseArray<>();
                            holder.put(0,-1f);
                            holder.put(1,-1f);
                            // Same consecutive-ratio scheme as above, going from the current scale
                            // to doubleClickScale.
                            valueAnimator = ValueAnimator.ofFloat(currScale,doubleClickScale);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float factor;
                                    float tempValue = (float) animation.getAnimatedValue();
                                    if(holder.get(0) == -1 && holder.get(1) == -1){
                                        holder.put(0,tempValue);
                                        factor = 1f;
                                    }else{
                                        if(holder.get(1) == -1){
                                            holder.put(1,tempValue);
                                            factor = (holder.get(1)) / (holder.get(0));
                                        }else{
                                            holder.put(0,holder.get(1));
                                            holder.put(1,tempValue);
                                            factor = (holder.get(1)) / (holder.get(0));
                                        }
                                    }
                                    // Applied directly to the matrix instead of through
                                    // zoomBitmap, so the maxScale clamp is not applied to this
                                    // animation.
                                    bitmapMatrix.postScale(factor,factor,px,py);
                                    if (bitmapRect == null)
                                        bitmapRect = new RectF(0, 0, showBitmap.getWidth(), showBitmap.getHeight());
                                    else
                                        bitmapRect.set(0, 0, showBitmap.getWidth(), showBitmap.getHeight());
                                    bitmapMatrix.mapRect(bitmapRect);
                                    CropView.this.invalidate();
                                }
                            });
                            valueAnimator.setInterpolator(new DecelerateInterpolator());
                            valueAnimator.setDuration(300);
                            valueAnimator.start();
                        }
                    }
                }
                return super.onDoubleTapEvent(e);
            }

            // distanceX and distanceY are the previous minus the current finger position, and the
            // matrix is translated by their negation. A negative distanceX therefore moves the
            // image right.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // scroll limitation : must display crop after scroll
                if (distanceX < 0) {
                    // Gap between the frame's left edge and the image's left edge. A rightward
                    // move is cut to this gap. For example, a gap of 20 and distanceX of -50
                    // becomes -20, so the two left edges meet.
                    float offset = cropRect.left - bitmapRect.left;
                    if (offset < Math.abs(distanceX)) {
                        distanceX = -offset;
                    }
                }
                if (distanceX > 0) {
                    // The same limit for a leftward move, using the gap on the right side.
                    float offset = bitmapRect.right - cropRect.right;
                    if (offset < Math.abs(distanceX)) {
                        distanceX = offset;
                    }
                }
                if (distanceY < 0) {
                    // The same limit vertically for a downward move, using the top gap.
                    float offset = cropRect.top - bitmapRect.top;
                    if (offset < Math.abs(distanceY)) {
                        distanceY = -offset;
                    }
                }
                if (distanceY > 0) {
                    // The same limit for an upward move, using the bottom gap.
                    float offset = bitmapRect.bottom - cropRect.bottom;
                    if (offset < Math.abs(distanceY)) {
                        distanceY = offset;
                    }
                }

                // bitmapRect is rebuilt from the untransformed bitmap bounds before mapping, so
                // the translation is not applied twice.
                if (bitmapRect == null)
                    bitmapRect = new RectF(0, 0, showBitmap.getWidth(), showBitmap.getHeight());
                else
                    bitmapRect.set(0, 0, showBitmap.getWidth(), showBitmap.getHeight());

                bitmapMatrix.postTranslate(-distanceX, -distanceY);
                bitmapMatrix.mapRect(bitmapRect);
                CropView.this.invalidate();
                return true;
            }
        });
        //endregion

        scaleGestureDetector = new ScaleGestureDetector(getContext(),new ScaleGestureDetector.SimpleOnScaleGestureListener(){
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous scale event, so it multiplies
                // the current absolute scale.
                float factor = detector.getScaleFactor();
                float curScale = getCurrentScale();
                float scaleValue = curScale * factor;
                // For example, at a current scale of 1.2 with initScale 1.0, a factor of 0.5 would
                // give 0.6. The factor becomes 1/1.2, which lands exactly on initScale.
                if (scaleValue < initScale) {
                    factor = initScale / curScale;//never scale below initScale
                }
                zoomBitmap(factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning false makes the detector ignore the rest of a pinch that starts
                // outside the image.
                return bitmapRect.contains(detector.getFocusX(), detector.getFocusY());
            }
        });
    }

    /**
     * Applies a relative zoom about (px, py). Zoom-ins are capped at maxScale; zoom-outs are
     * followed by shifting the image so it again reaches every edge of cropRect.
     */
    private void zoomBitmap(float factor, float px, float py) {
        if (factor > 1) { //scale up: limitation
            float curScale = getCurrentScale();
            float scaleValue = curScale * factor;
            // For example, with maxScale 2.16, a current scale of 2.0 and a factor of 1.2 would
            // give 2.4, so the factor is cut to 1.08.
            if (scaleValue > maxScale) {
                factor = maxScale / getCurrentScale();
            }
        }

        bitmapMatrix.postScale(factor, factor, px, py);
        if (bitmapRect == null)
            bitmapRect = new RectF(0, 0, showBitmap.getWidth(), showBitmap.getHeight());
        else
            bitmapRect.set(0, 0, showBitmap.getWidth(), showBitmap.getHeight());
        bitmapMatrix.mapRect(bitmapRect);

        if (factor < 1) {// on scale down, move the bitmap back so it still covers the crop area
            float offset;
            //left
            offset = bitmapRect.left - cropRect.left;
            if (offset > 0) {
                bitmapMatrix.postTranslate(-offset, 0);
            }
            //top
            offset = bitmapRect.top - cropRect.top;
            if (offset > 0) {
                bitmapMatrix.postTranslate(0, -offset);
            }
            //right
            offset = cropRect.right - bitmapRect.right;
            if (offset > 0) {
                bitmapMatrix.postTranslate(offset, 0);
            }
            //bottom
            offset = cropRect.bottom - bitmapRect.bottom;
            if (offset > 0) {
                bitmapMatrix.postTranslate(0, offset);
            }

            // Recomputed after the corrective translations so bitmapRect matches the final matrix.
            if (bitmapRect == null)
                bitmapRect = new RectF(0, 0, showBitmap.getWidth(), showBitmap.getHeight());
            else
                bitmapRect.set(0, 0, showBitmap.getWidth(), showBitmap.getHeight());
            bitmapMatrix.mapRect(bitmapRect);
        }
    }

    /**
     * get current scale from bitmapMatrix
     */
    private float getCurrentScale() {
        float[] matrix = new float[9];
        bitmapMatrix.getValues(matrix);
        // Uses the absolute value because the flip methods make MSCALE_X negative. A single value
        // is enough because every zoom uses equal X and Y factors.
        return Math.abs(matrix[Matrix.MSCALE_X]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once an image is laid out, both detectors see every event so pinch and pan/double-tap
        // can run together. Returning true keeps the MOVE and UP events coming.
        if (bitmapRect == null || cropRect == null) {
            return true;
        }
        // Pinch runs first, so its matrix change is already in bitmapRect when the gesture
        // detector checks scroll limits.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * step1 : set bitmap
     *  The bitmap is loaded with {@link CropViewUtil#compressBitmapIfLarger(Context, Uri, int, int)}
     *  limited to 80% of the shorter screen side, to avoid OOM.
     *
     * @param uri image to crop
     */

    public void setBitmap(Uri uri) {
        origUri = uri;
        int screenWidth = Util.getScreenWidth(getContext());
        int screenHeight = Util.getScreenHeight(getContext());
        // On a landscape screen the limit is 80% of the screen height; on a portrait screen it is
        // 80% of the screen width. The other limit argument is passed as 0.
        if(screenWidth > screenHeight){
            showBitmap = CropViewUtil.compressBitmapIfLarger(getContext(), origUri, 0, (int)(screenHeight * 0.8f));
        }else{
            showBitmap = CropViewUtil.compressBitmapIfLarger(getContext(),origUri,(int)(screenWidth * 0.8f),0);
            LogUtil.d(TAG,"setBitmap " + showBitmap.getWidth() + "," + showBitmap.getHeight());

        }
        // Layout is rebuilt from the new bitmap on the next pass of the UI thread.
        reset();
    }

    /**
     * crop width / height
     * @param width in pixel
     * @param height in pixel
     * @param radius in pixel
     */
    public void setCropSize(int width, int height, int radius){
        this.inputCropWidth = width;
        this.inputCropHeight = height;
        this.inputCropRadius = radius;

        // Shorter screen side. The frame width is always 80% of it, and width and height only set
        // the aspect ratio.
        int maxLen = Math.min(Util.getScreenWidth(getContext()),Util.getScreenHeight(getContext()));
        if(width <= 0){
            width = (int)(maxLen * 0.8f);
        }
        // A height of 0 or less gives ratio 1, a square frame. For example, with 1080 as the
        // shorter side and a width of 300 and height of 200, the ratio is 1.5, giving a 864x576
        // frame.
        float ratio = (width * 1f) / (height > 0 ? height : width);

        int defaultCropMaxSize = (int)(maxLen * 0.8f);
        this.cropWidth = defaultCropMaxSize;
        this.cropHeight = (int) (defaultCropMaxSize / ratio);
        if(radius == 0){
            this.cropRadius = 0;
        }else{
            // The radius keeps its proportion to the requested width and is then capped at half
            // the shorter frame side. In the example above, a radius of 30 gives 0.1 * 864 = 86,
            // well under the 288 cap.
            float radiusRatio = radius * 1f / width;
            this.cropRadius = (int) (defaultCropMaxSize * radiusRatio);
            this.cropRadius = Math.max(0,Math.min(Math.min(this.cropWidth,this.cropHeight) / 2,this.cropRadius));
        }

        reset();
    }

    public void reset() {
        // Posted so init runs after any pending layout has given the view its size. If the size is
        // still 0, init does nothing and onSizeChanged calls it later.
        post(new Runnable() {
            @Override
            public void run() {
                init();
                invalidate();
            }
        });
    }

    /**
     * Rebuilds all layout state from scratch, so every earlier pan, zoom and flip is discarded. It
     * returns early without a size, without a bitmap, or with no frame set.
     */
    private void init() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (viewWidth <= 0 || viewHeight <= 0)
            return;
        if(showBitmap == null){
            return;
        }
        if(cropWidth <= 0){
            Log.e(TAG,"setCropSize first!");
            return;
        }

        //calculate initScale
        int bmpWidth = showBitmap.getWidth();
        int bmpHeight = showBitmap.getHeight();
        // The image is scaled just enough to cover the frame on both sides: an 800x1200 image in
        // an 864x864 frame gets initScale 1.08. The image is then centered in the view.
        if (bmpWidth < bmpHeight) // vertical picture
            initScale = Math.max(((cropWidth) * 1.0f) / bmpWidth, ((cropHeight) * 1.0f) / bmpHeight);
        else // horizontal picture
            initScale = Math.max(((cropHeight) * 1.0f) / bmpHeight, ((cropWidth) * 1.0f) / bmpWidth);

        maxScale = initScale * MAX_SCALE_FACTOR;
        doubleClickScale = initScale * DOUBLE_CLICK_SCALE_FACTOR;

        // init bitmap matrix
        bitmapRect = new RectF(0, 0, bmpWidth, bmpHeight);
        bitmapMatrix = new Matrix();
        bitmapMatrix.postScale(initScale, initScale);//center_crop 初始缩放
        bitmapMatrix.postTranslate((viewWidth - (bmpWidth * initScale)) / 2.0F, (viewHeight - (bmpHeight * initScale)) / 2.0F);//center_crop 中心移动
        bitmapMatrix.mapRect(bitmapRect);

        // init bitmapPaint
        bmpPaint = new Paint();
        bmpPaint.setAntiAlias(true);
        bmpPaint.setFilterBitmap(true);
        bmpPaint.setDither(true);

        // Clearing no flags and setting these three turns on smoothing for every draw on the
        // canvas in onDraw.
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        // init cropRegion
        cropPaint = new Paint();
        cropPaint.setAntiAlias(true);
        cropPaint.setStyle(Paint.Style.STROKE);
        cropPaint.setColor(Color.WHITE);
        cropPaint.setStrokeWidth(2);

        cropPath = new Path();
        float startLeft = (viewWidth - (cropWidth)) / 2f;
        float startTop = (viewHeight - (cropHeight)) / 2f;
        cropRect = new RectF(startLeft,startTop, startLeft + (cropWidth), startTop + (cropHeight));
        // The frame outline is stroked white, with corners rounded by cropRadius.
        cropPath.addRoundRect(cropRect,cropRadius,cropRadius, Path.Direction.CW);

        // init shadow
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(0x80000000);

        shadowPath = new Path();
        // A full-view rectangle XORed with the frame path leaves a dim overlay with a hole where
        // the frame is. Path.op exists only from KitKat, so older versions cut the hole by
        // clipping in onDraw.
        shadowPath.addRect(0, 0, viewWidth, viewHeight, Path.Direction.CW);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            shadowPath.op(cropPath, Path.Op.XOR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = getScreenWidth() / 2;
        int measuredHeight = getScreenWidth() / 2;

        // -2 is the WRAP_CONTENT value. Any wrapped side is measured at half the screen width, and
        // other sides use the size from the spec.
        if (-2 == getLayoutParams().width && -2 == getLayoutParams().height) {
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else if (-2 == getLayoutParams().width) {
            setMeasuredDimension(measuredWidth, sizeHeight);
        } else if (-2 == getLayoutParams().height) {
            setMeasuredDimension(sizeWidth, measuredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs init directly because the new size is already known here. The flag set after it
        // unlocks crop and the flip methods.
        init();
        sizeChanged = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBitmap == null) {
            return;
        }

        // Draw order: the image through the matrix, then the dim overlay, then the frame outline
        // on top.
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.drawBitmap(showBitmap, bitmapMatrix, bmpPaint);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            // Pre-KitKat path: the clip excludes the frame area, so the overlay fill leaves the
            // frame clear.
            canvas.clipPath(shadowPath, Region.Op.INTERSECT);
            canvas.clipPath(cropPath, Region.Op.XOR);
        }

        canvas.drawPath(shadowPath, shadowPaint);
        canvas.drawPath(cropPath, cropPaint);
    }

    /**
     * Clamps the requested region into the source bitmap before cutting it. For example, with an
     * 800-wide source, x = -3 becomes 0, and x = 700 with width 200 becomes width 100. If no width
     * is left, the whole width from x = 0 is used, and height is handled the same way.
     */
    private Bitmap createBitmapSafely(Bitmap src, int x, int y, int width, int height) {
        LogUtil.i(TAG,"createBitmapSafely source.w="+src.getWidth() +",h="+src.getHeight()+", request xy wh="+ x+", "+y +", "+width+", "+height);
        if (x < 0){
            Log.e(TAG,"createBitmapSafely: x < 0。 " + x);
            x = 0;
        }
        if (y < 0) {
            Log.e(TAG,"createBitmapSafely: y < 0。 " + y);
            y = 0;
        }
        if (width <= 0) {
            Log.e(TAG,"createBitmapSafely: width <= 0。" + width);
            width = src.getWidth() - x;
        }
        if (x + width > src.getWidth()) {
            Log.e(TAG,"createBitmapSafely: x+width > src.width");
            width = src.getWidth() - x;
        }
        if(width <= 0){
            Log.e(TAG,"createBitmapSafely: width <= 0。force reset");
            width = src.getWidth();
            x = 0;
        }
        if (height <= 0) {
            Log.e(TAG,"createBitmapSafely: height <= 0。" + height);
            height = src.getHeight() - y;
        }
        if (y + height > src.getHeight()) {
            Log.e(TAG,"createBitmapSafely: y + height > src.height");
            height = src.getHeight() - y;
        }
        if(height <= 0){
            Log.e(TAG,"createBitmapSafely: height <= 0。force reset");
            height = src.getHeight();
            y = 0;
        }
        return Bitmap.createBitmap(src, x, y, width, height);
    }

    /**
     * Returns null when there is no image, when the view has not had a size yet, or when anything
     * fails.
     */
    public Bitmap crop() {
        if(showBitmap == null){
            return null;
        }

        if(!sizeChanged){
            return null;
        }

        Bitmap resultBitmap = null;
        try {
            Matrix m = new Matrix();
            // get bitmap coordinate
            bitmapMatrix.invert(m);
            RectF r = new RectF();
            r.set(cropRect);
            // map bitmap coordinate with bitmapRect
            m.mapRect(r);

            System.gc();
            // Coordinates are truncated to int, and createBitmapSafely clamps any part that falls
            // outside the bitmap.
            resultBitmap = createBitmapSafely(showBitmap, (int) r.left, (int) r.top,(int) (r.right - r.left), (int) (r.bottom - r.top));

            return decorateWithCorner(resultBitmap, cropRadius);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }finally {
            // Bitmap.createBitmap may return the source itself when the region is the whole
            // bitmap, so the check stops the displayed bitmap from being recycled.
            // decorateWithCorner always draws into a new bitmap, so the intermediate can be freed.
            if(resultBitmap != null && resultBitmap != showBitmap){
                try{
                    resultBitmap.recycle();
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies src into a new ARGB_8888 bitmap with transparent rounded corners of the given radius.
     * It then mirrors that copy to match any flips in bitmapMatrix.
     */
    private Bitmap decorateWithCorner(Bitmap src, float radius) {
        if(src == null || src.isRecycled()) return null;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // exclude area(draw nothing)
        canvas.drawColor(Color.TRANSPARENT);
        // offscreen layer for the rounded-corner mask
        int saveCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? canvas.saveLayer(null,null): canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        if (radius != 0) {
            Path path = new Path();
            // pre_costructed rounded square
            RectF rect = new RectF(0, 0, width, height);
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            //(0,0) start rounded rectangle
            path.moveTo(0,0);
            //(x,y) end rounded rectangle
            path.moveTo(width,height);
            // draw bg rounded rectangle
            canvas.drawPath(path, paint);
            // SRC_IN keeps the image pixels only where the rounded path was just painted, so the
            // corners stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }

        // draw  effect rounded rectangle
        canvas.drawBitmap(src, new Rect(0, 0, width, height), new RectF(0, 0, width, height),paint);
        paint.setXfermode(null);//clear,avoid side-effect
        canvas.restoreToCount(saveCount);
        //deal with two-direction flip
        float[] matrixV = new float[9];
        bitmapMatrix.getValues(matrixV);
        // The inverse mapping in crop reads the region unflipped, so the result is mirrored along
        // each axis whose matrix scale is negative. Two flips on the same axis cancel out, and no
        // mirroring is applied.
        if (matrixV[Matrix.MSCALE_X]<0 && matrixV[Matrix.MSCALE_Y]<0) {
            output = getFlipBitmap(output,-1,-1);
        }else if(matrixV[Matrix.MSCALE_X]<0){
            output = getFlipBitmap(output,-1,1);
        }else if(matrixV[Matrix.MSCALE_Y] < 0){
            output = getFlipBitmap(output, 1,-1);
        }
        return output;
    }

    private Bitmap getFlipBitmap(Bitmap input,int xScale,int yScale) {
        Bitmap flipBitmap;
        Matrix matrix = new Matrix();
        matrix.postScale(xScale, yScale, input.getWidth() / 2f, input.getWidth() / 2f);
        // The final true turns on filtering while the mirror matrix is applied.
        flipBitmap = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
        return flipBitmap;
    }

    public void horizontalFlip() {
        if (showBitmap == null) return;
        if(!sizeChanged) return;

        post(new Runnable() {
            @Override
            public void run() {
                // The mirror is about the view center, where the frame is centered, so the image
                // still covers the frame. The flip is kept on top of the current zoom and pan.
                bitmapMatrix.postScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
                bitmapRect = new RectF(0, 0, showBitmap.getWidth(), showBitmap.getHeight());
                bitmapMatrix.mapRect(bitmapRect);
                invalidate();
            }
        });
    }

    public void verticalFlip() {
        if (showBitmap == null) return;
        if(!sizeChanged) return;

        post(new Runnable() {
            @Override
            public void run() {
                // The same as horizontalFlip, along the Y axis.
                bitmapMatrix.postScale(1, -1, getWidth() / 2f, getHeight() / 2f);
                bitmapRect = new RectF(0, 0, showBitmap.getWidth(), showBitmap.getHeight());
                bitmapMatrix.mapRect(bitmapRect);
                invalidate();
            }
        });
    }

    public void verticalAndHorizontalFlip(){
        if(showBitmap == null) return;
        if(!sizeChanged) return;

        post(new Runnable() {
            @Override
            public void run() {
                // Both axes are mirrored at once; this equals a 180-degree turn about the view
                // center.
                bitmapMatrix.postScale(-1, -1, getWidth() / 2f, getHeight() / 2f);
                bitmapRect = new RectF(0, 0, showBitmap.getWidth(), showBitmap.getHeight());
                bitmapMatrix.mapRect(bitmapRect);
                invalidate();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, showBitmap is null, so onDraw, crop and the flips do nothing until setBitmap
        // loads an image again.
        if(showBitmap != null){
            try {
                showBitmap.recycle();
                showBitmap = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
