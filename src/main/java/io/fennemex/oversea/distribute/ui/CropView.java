/*
 * Shows a bitmap under a fixed crop box centred in the view, shades everything outside the box,
 * lets the user pan, pinch, double-tap and flip the image, and cuts out the region the box covers.
 * Setting a bitmap or crop size calls reset, which posts init. Init also runs from onSizeChanged,
 * and it builds the fitted scale, the bitmap matrix, the crop rectangle and the drawing paths.
 * Every gesture edits bitmapMatrix and then rebuilds bitmapRect by mapping the bitmap's bounds
 * through it, and the bounds checks read bitmapRect. crop and the flip methods act only once
 * onSizeChanged has set sizeChanged.
 */
package io.fennemex.oversea.distribute.ui;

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
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import io.fennemex.oversea.distribute.util.Util;

public class CropView extends View {

    /**
     * Used as the log tag for init and createBitmapSafely messages.
     */
    private static final String TAG = "CropView";
    /**
     * Double-tap zoom target as a multiple of the fitted scale; it stays below MAX_SCALE_FACTOR,
     * so the unclamped double-tap zoom-in never passes maxScale.
     */
    private static final float DOUBLE_CLICK_SCALE_FACTOR = 1.8f;

    /**
     * Set once onSizeChanged has run init; crop and the flip methods return or do nothing until
     * then.
     */
    private boolean sizeChanged = false;

    //bitmap坐标转换矩阵
    private Matrix bitmapMatrix;

    //图片容器
    private RectF bitmapRect;

    //裁剪框容器
    private RectF cropRect;

    //图片画笔
    private Paint bmpPaint;
    //裁剪框画笔
    private Paint cropPaint;
    //阴影画笔
    private Paint shadowPaint;
    //裁剪路径
    private Path cropPath;
    //阴影路径
    private Path shadowPath;

    /**
     * Applied in onDraw so the canvas draws the bitmap with anti-aliasing, filtering and
     * dithering.
     */
    private PaintFlagsDrawFilter paintFlagsDrawFilter;

    //将要显示的图片
    private Bitmap showBitmap;

    //缩放监听器
    private ScaleGestureDetector scaleGestureDetector;

    //拖动监听器
    private GestureDetector gestureDetector;

    //初始缩放系数，最小的缩放系数
    private float initScale;

    //最大缩放系数
    private float maxScale;

    //双击放大倍数
    private float doubleClickScale;

    //裁剪宽高
    private int cropWidth;
    private int cropHeight;
    //圆角半径
    private int cropRadius;

    /**
     * Holds the latest double-tap animation; a new tap replaces the reference without cancelling
     * the old one.
     */
    private ValueAnimator valueAnimator;

    //最大缩放比例
    public static final float MAX_SCALE_FACTOR = 3.0f;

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


    /**
     * Sets a default 100dp square crop box so init can run before setCropSize, then wires the pan,
     * double-tap and pinch listeners, which all edit bitmapMatrix.
     */
    private void initAttr() {
        //初始化裁剪框尺寸
        cropWidth = Util.dip2px(getContext(), 100);
        cropHeight = Util.dip2px(getContext(), 100);
        cropRadius = 0;

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                //左右滑动
                if (distanceX < 0) {
                    float leftBorder = bitmapRect.left;
                    float expectedBorder = cropRect.left;
                    float dis = expectedBorder - leftBorder;
                    //拉动图片使其贴近裁剪区域时
                    if (dis < Math.abs(distanceX)) {
                        distanceX = -dis;
                    }
                }
                // Mirror case for a leftward drag: the move is capped at how far the image's right
                // edge sits past the crop box's right edge.
                if (distanceX > 0) {
                    float rightBorder = bitmapRect.right;
                    float expectedBorder = cropRect.right;
                    float dis = rightBorder - expectedBorder;
                    //拉动图片使其贴近裁剪区域时
                    if (dis < Math.abs(distanceX)) {
                        distanceX = dis;
                    }
                }
                //上下滑动
                if (distanceY < 0) {
                    float topBorder = bitmapRect.top;
                    float expectedBorder = cropRect.top;
                    float dis = expectedBorder - topBorder;
                    //拉动图片使其贴近裁剪区域时
                    if (dis < Math.abs(distanceY)) {
                        distanceY = -dis;
                    }
                }
                if (distanceY > 0) {
                    float bottomBorder = bitmapRect.bottom;
                    float expectedBorder = cropRect.bottom;
                    float dis = bottomBorder - expectedBorder;
                    //拉动图片使其贴近裁剪区域时
                    if (dis < Math.abs(distanceY)) {
                        distanceY = dis;
                    }
                }
                // mapRect rewrites its argument in place, so bitmapRect is rebuilt from the raw
                // bitmap bounds before each mapping; mapping the old rect again would apply the
                // transform twice.
                bitmapRect = new RectF(0f, 0f, showBitmap.getWidth(), showBitmap.getHeight());
                bitmapMatrix.postTranslate(-distanceX, -distanceY);
                bitmapMatrix.mapRect(bitmapRect);
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Acts once per double tap, on the second finger-up, and only when the tap lands
                // on the image.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    //双击坐标点是否在图片容器内部
                    if (bitmapRect.contains(e.getX(), e.getY())) {
                        float currentScale = getCurrentScale();

                        //当前已放大
                        if (currentScale > initScale) {
                            //重置
                            final SparseArray<Float> sparseArray = new SparseArray<>();
                            sparseArray.put(0, -1.0f);
                            sparseArray.put(1, -1.0f);
                            valueAnimator = ValueAnimator.ofFloat(currentScale, initScale);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float value = (float) animation.getAnimatedValue();
                                    float scaleFactor = 0;
                                    //当0 == -1时代表未赋值
                                    if (sparseArray.get(0).floatValue() == -1.0f && sparseArray.get(1).floatValue() == -1.0f) {
                                        sparseArray.put(0, value);
                                        scaleFactor = 1;
                                    } else {
                                        //拿到新值的时候代表已赋值
                                        if (sparseArray.get(1).floatValue() == -1.0f) {
                                            sparseArray.put(1, value);
                                            //1 / 0 = x
                                            scaleFactor = sparseArray.get(1) / sparseArray.get(0);
                                        } else {
                                            //值后移
                                            sparseArray.put(0, sparseArray.get(1));
                                            //赋予新值
                                            sparseArray.put(1, value);
                                            //新值 / 上一次的值 = scaleFactor
                                            scaleFactor = sparseArray.get(1) / sparseArray.get(0);
                                        }
                                    }
                                    zoomBitmap(scaleFactor, getWidth() / 2, getHeight() / 2);
                                    invalidate();
                                }
                            });
                            valueAnimator.setInterpolator(new DecelerateInterpolator());
                            valueAnimator.setDuration(300);
                            valueAnimator.start();
                        } else { //当前缩小
                            //放大
                            final float doubleClickX = e.getX();
                            final float doubleClickY = e.getY();

                            final SparseArray<Float> sparseArray = new SparseArray<>();
                            sparseArray.put(0, -1.0f);
                            sparseArray.put(1, -1.0f);

                            valueAnimator = ValueAnimator.ofFloat(currentScale, doubleClickScale);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float value = (float) animation.getAnimatedValue();
                                    float scaleFactor = 0;
                                    //当0 == -1时代表未赋值
                                    if (sparseArray.get(0).floatValue() == -1.0f && sparseArray.get(1).floatValue() == -1.0f) {
                                        sparseArray.put(0, value);
                                        scaleFactor = 1;
                                    } else {
                                        //拿到新值的时候代表已赋值
                                        if (sparseArray.get(1).floatValue() == -1.0f) {
                                            sparseArray.put(1, value);
                                            //1 / 0 = x
                                            scaleFactor = sparseArray.get(1) / sparseArray.get(0);
                                        } else {
                                            //值后移
                                            sparseArray.put(0, sparseArray.get(1));
                                            //赋予新值
                                            sparseArray.put(1, value);
                                            //新值 / 上一次的值 = scaleFactor
                                            scaleFactor = sparseArray.get(1) / sparseArray.get(0);
                                        }
                                    }
                                    // Same incremental-ratio scheme as the zoom-out animation, but
                                    // pivoting on the tapped point.
                                    bitmapMatrix.postScale(scaleFactor, scaleFactor, doubleClickX, doubleClickY);
                                    bitmapRect = new RectF(0f, 0f, showBitmap.getWidth(), showBitmap.getHeight());
                                    bitmapMatrix.mapRect(bitmapRect);
                                    invalidate();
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
        });
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch-out is capped inside zoomBitmap; here only the lower bound is kept. For
                // example, at scale 1.0 with initScale 0.8, a factor of 0.7 becomes 0.8, which
                // lands exactly on initScale.
                float currentScale = getCurrentScale();
                float scaleFactor = detector.getScaleFactor();
                //如果操作后比例小于最小放大比例，则将缩放调整到最小比例，不让其继续缩小，对外呈现已缩放到尽头的现象
                if ((currentScale * scaleFactor) < initScale) {
                    scaleFactor = initScale / currentScale;
                }
                zoomBitmap(scaleFactor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                //双指缩放时作判断当前缩放区域在不在图片容器内
                float currentX = detector.getFocusX();
                float currentY = detector.getFocusY();
                if (bitmapRect.contains(currentX, currentY)) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Applies a zoom about a focus point, capping enlargement at maxScale; after any shrink, it
     * shifts the image back so no crop box edge is left uncovered.
     */
    private void zoomBitmap(float scaleFactor, float focusX, float focusY) {
        if (scaleFactor > 1f) {
            float currentScale = getCurrentScale();
            float afterScale = currentScale * scaleFactor;
            // For example, at scale 2.0 with maxScale 2.4, a factor of 1.5 would give 3.0, so it
            // becomes 1.2.
            if (afterScale > maxScale) {
                scaleFactor = maxScale / currentScale;
            }
        }
        bitmapMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        bitmapRect = new RectF(0f, 0f, showBitmap.getWidth(), showBitmap.getHeight());
        bitmapMatrix.mapRect(bitmapRect);
        //缩小时矫正位置
        if (scaleFactor < 1f) {
            // All four gaps are measured on the rect mapped before these shifts, and the rect is
            // rebuilt once at the end. If the image is narrower than the box on an axis, both
            // opposite shifts apply to the same matrix.
            float left = bitmapRect.left;
            float a = left - cropRect.left;
            //图片容器的左边界在裁剪框左边界的右侧，往左移动图片
            if (a > 0) {
                //移动
                bitmapMatrix.postTranslate(-a, 0);
            }
            float top = bitmapRect.top;
            float b = top - cropRect.top;
            //图片容器的上边界在裁剪框上边界的下侧，往上移动图片
            if (b > 0) {
                bitmapMatrix.postTranslate(0, -b);
            }
            float right = bitmapRect.right;
            float c = cropRect.right - right;
            //图片容器的右边界在裁剪框右边界的左侧，往右移动图片
            if (c > 0) {
                bitmapMatrix.postTranslate(c, 0);
            }
            float bottom = bitmapRect.bottom;
            float d = cropRect.bottom - bottom;
            //图片容器的下边界在裁剪框下边界的上侧，往下移动图片
            if (d > 0) {
                bitmapMatrix.postTranslate(0, d);
            }
            bitmapRect = new RectF(0f, 0f, showBitmap.getWidth(), showBitmap.getHeight());
            bitmapMatrix.mapRect(bitmapRect);
        }
    }

    /**
     * 获取当前缩放比例
     */
    private float getCurrentScale() {
        // The matrix only ever holds scale, flip and translation, so MSCALE_X is the zoom; the
        // absolute value ignores the sign a horizontal flip leaves there.
        float[] values = new float[9];
        bitmapMatrix.getValues(values);
        //获取缩放系数
        return Math.abs(values[Matrix.MSCALE_X]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once an image is laid out, both detectors see every event. Returning true keeps the whole
        // gesture stream coming to this view.
        if (bitmapRect == null || cropRect == null) {
            return true;
        }
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 设置需要编辑的图片
     */
    public void setBitmap(Uri bitmap, int requestWidth, int requestHeight) {
        // The decoded or rescaled bitmap replaces the shown one; reset then re-centres it at the
        // fitted scale once the view has a size.
        showBitmap = CropViewUtil.compressBitmap(bitmap, requestWidth, requestHeight);
        reset();
    }

    public void setBitmap(Bitmap bitmap, int requestWidth, int requestHeight) {
        showBitmap = CropViewUtil.scaleBitmap(bitmap, requestWidth, requestHeight, 0);
        reset();
    }

    /**
     * The crop box width is always 80% of the screen width, and the request only sets the aspect
     * ratio and radius. For example, a 300×200 request on a 1080 px screen gives t 1.5, a box of
     * 864×576, and radius 20 becomes 20/(300/864) = 57, clamped to half the shorter side (288).
     */
    public void setCropSize(int requestWidth, int requestHeight, int requestRadius) {
        int screenWidth = Util.getScreenWidth(getContext());
        // A non-positive width falls back to 80% of the screen, and a non-positive height makes
        // the box square.
        requestWidth = requestWidth <= 0 ? (int) (screenWidth * 0.8f) : requestWidth;
        float t = requestWidth * 1.0f / (requestHeight <= 0 ? requestWidth : requestHeight);
        cropWidth = (int) (screenWidth * 0.8f);
        cropHeight = (int) (cropWidth / t);

        if (requestRadius == 0) {
            cropRadius = 0;
        } else {
            int tmpRadius = (int) (requestRadius / (requestWidth * 1.0f / cropWidth));
            cropRadius = Math.max(0, Math.min(Math.min(cropWidth, cropHeight) / 2, tmpRadius));
        }

        reset();
    }

    public void reset() {
        // Posted so init runs on the UI thread after pending layout, when getWidth and getHeight
        // are set; init returns early while either is zero.
        post(new Runnable() {
            @Override
            public void run() {
                init();
                invalidate();
            }
        });
    }

    /**
     * Rebuilds all the view state from scratch, so every earlier zoom, pan and flip is discarded.
     * Each early return leaves the previous matrix, rects and paints in place.
     */
    private void init() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        if (showBitmap == null) {
            return;
        }

        if (cropWidth <= 0) {
            Log.e(TAG, "setCropSize first!");
            return;
        }
        int bitmapWidth = showBitmap.getWidth();
        int bitmapHeight = showBitmap.getHeight();

        // The fitted scale is the smallest one at which the bitmap covers the whole crop box. For example,
        // a 1000×2000 bitmap with an 800 px crop width gives 0.8. The result is also the minimum
        // zoom and the base for maxScale and doubleClickScale.
        initScale = Math.max(cropWidth * 1f / bitmapWidth, cropHeight * 1f / bitmapHeight);
        maxScale = MAX_SCALE_FACTOR * initScale;
        doubleClickScale = DOUBLE_CLICK_SCALE_FACTOR * initScale;

        //2.定义bitmap容器
        bitmapRect = new RectF(0f, 0f, bitmapWidth, bitmapHeight);
        //3.定义bitmap坐标转换矩阵（此矩阵用于bitmap内部坐标转换到view坐标系中去）
        bitmapMatrix = new Matrix();
        //矩阵平移的x与y偏移量
        bitmapMatrix.postScale(initScale, initScale);
        // Centres the scaled bitmap in the view. For example, a 1000×2000 bitmap at 0.8 in a
        // 1080×1920 view becomes 800×1600 with dx 140 and dy 160.
        float dx = (viewWidth - bitmapWidth * initScale) / 2f;
        float dy = (viewHeight - bitmapHeight * initScale) / 2f;
        bitmapMatrix.postTranslate(dx, dy);
        //根据矩阵变换坐标容器
        bitmapMatrix.mapRect(bitmapRect);
        //4.定义bitmap画笔
        bmpPaint = new Paint();
        bmpPaint.setAntiAlias(true);
        bmpPaint.setFilterBitmap(true);
        bmpPaint.setDither(true);
        // Same flags as bmpPaint, applied at canvas level in onDraw.
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        //5.定义裁剪框画笔
        cropPaint = new Paint();
        cropPaint.setAntiAlias(true);
        cropPaint.setStyle(Paint.Style.STROKE);
        cropPaint.setColor(Color.WHITE);
        cropPaint.setStrokeWidth(2);
        //6.定义裁剪框路径
        cropPath = new Path();
        // The crop box is centred in the view, so the image centre sits under the box centre after
        // init.
        float left = (viewWidth - cropWidth) / 2f;
        float top = (viewHeight - cropHeight) / 2f;
        cropRect = new RectF(left, top, left + cropWidth, top + cropHeight);
        cropPath.addRoundRect(cropRect, cropRadius, cropRadius, Path.Direction.CW);

        //7.定义阴影画笔
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        // A translucent fill for the area outside the crop box.
        shadowPaint.setColor(Color.parseColor("#80000000"));
        //8.定义阴影路径
        shadowPath = new Path();
        shadowPath.addRect(0, 0, viewWidth, viewHeight, Path.Direction.CW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // XOR of the full-view rectangle with the crop path leaves the view area minus the
            // box, so the shade has a hole where the box is. Older versions lack Path.op and get
            // the same result by clipping in onDraw.
            shadowPath.op(cropPath, Path.Op.XOR);
        }
    }


    private RectF getCropRectByBitmapRect(RectF bitmapRect) {
        float short_border = Math.min((bitmapRect.right - bitmapRect.left), (bitmapRect.bottom - bitmapRect.top));
        int center_of_view_x = getWidth() / 2;
        int center_of_view_y = getHeight() / 2;
        float left = center_of_view_x - short_border / 2f;
        float top = center_of_view_y - short_border / 2f;
        RectF rectF = new RectF(left, top, left + short_border, top + short_border);
        return rectF;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Any WRAP_CONTENT dimension gets half the screen width, so wrapping both sides yields a
        // square.
        int defaultWidth = getScreenWidth() / 2;
        int defaultHeight = getScreenWidth() / 2;

        if (ViewGroup.LayoutParams.WRAP_CONTENT == getLayoutParams().width && ViewGroup.LayoutParams.WRAP_CONTENT == getLayoutParams().height) {
            // Both are using WRAP_CONTENT, neither dimension is handled for EXACTLY
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (ViewGroup.LayoutParams.WRAP_CONTENT == getLayoutParams().width) {
            // Only this width is using WRAP_CONTENT so if height is EXACTLY or AT_MOST
            setMeasuredDimension(defaultWidth, height);

        } else if (ViewGroup.LayoutParams.WRAP_CONTENT == getLayoutParams().height) {
            // Only this height is using WRAP_CONTENT
            setMeasuredDimension(width, defaultHeight);
        } else {
            //other situation
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    //获取屏幕宽度
    private int getScreenWidth() {
        return this.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs init directly rather than through reset, since the new size is already known here.
        init();
        sizeChanged = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBitmap == null) {
            return;
        }
        // Draw order matters: the image goes down first, then the shade over it, then the outlined
        // crop box on top.
        canvas.setDrawFilter(paintFlagsDrawFilter);
        //绘制bitmap
        canvas.drawBitmap(showBitmap, bitmapMatrix, bmpPaint);
        //根据SDK版本选择裁剪+ 绘制阴影或者剪切 + 绘制阴影
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //绘制阴影(俗称的剪切)
            canvas.drawPath(shadowPath, shadowPaint);
            //绘制裁剪框
            canvas.drawPath(cropPath, cropPaint);
        } else {
            //裁剪绘制bitmap(低版本没有扣除或者光运算）
            //根据剪切区域重新定义shadow路径
            canvas.clipPath(shadowPath, Region.Op.INTERSECT);
            //根据裁剪区域重新定义shadow路径
            canvas.clipPath(cropPath, Region.Op.XOR);
            //绘制阴影(仿剪切)
            canvas.drawPath(shadowPath, shadowPaint);
            canvas.drawPath(cropPath, cropPaint);
        }
    }

    /**
     * Clamps the requested region into the source bounds before Bitmap.createBitmap, which rejects
     * out-of-range regions. For example, in a 1000 px wide source, x -5 becomes 0, and x 900 with
     * width 200 shrinks to width 100. If the width is still not positive (x at or past the edge),
     * the full width from 0 is used; height follows the same steps.
     */
    private Bitmap createBitmapSafely(Bitmap src, int x, int y, int width, int height) {
        int newX = x;
        int newY = y;
        int newWidth = width;
        int newHeight = height;

        if (x < 0) {
            newX = 0;
            Log.e(TAG, "createBitmapSafely: x < 0。 " + x);
        }
        if (y < 0) {
            newY = 0;
            Log.e(TAG, "createBitmapSafely: y < 0。 " + y);
        }
        if (width <= 0) {
            newWidth = src.getWidth() - newX;
            Log.e(TAG, "createBitmapSafely: width <= 0。" + width);
        }
        if (newX + newWidth > src.getWidth()) {
            newWidth = src.getWidth() - newX;
            Log.e(TAG, "createBitmapSafely: x+width > src.width");
        }
        if (newWidth <= 0) {
            newWidth = src.getWidth();
            newX = 0;
            Log.e(TAG, "createBitmapSafely: width <= 0。force reset");
        }
        if (height <= 0) {
            newHeight = src.getHeight() - newY;
            Log.e(TAG, "createBitmapSafely: height <= 0。" + height);
        }
        if (newY + newHeight > src.getHeight()) {
            newHeight = src.getHeight() - newY;
            Log.e(TAG, "createBitmapSafely: y + height > src.height");
        }
        if (newHeight <= 0) {
            newHeight = src.getHeight();
            newY = 0;
            Log.e(TAG, "createBitmapSafely: height <= 0。force reset");
        }

        return Bitmap.createBitmap(src, newX, newY, newWidth, newHeight);
    }

    public Bitmap crop() {
        if (showBitmap == null) {
            return null;
        }
        // Without a completed init the matrix and crop rectangle may not match the view, so
        // nothing is cropped.
        if (!sizeChanged) {
            return null;
        }
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Matrix inverse = new Matrix();
        // The inverse maps view coordinates back into bitmap pixels. For example, with scale 0.8
        // and offset (140,160), an 800 px box at (140,560) maps to bitmap region (0,500) to
        // (1000,1500). mapRect returns a sorted rectangle, so a flipped matrix still yields the
        // unflipped region.
        bitmapMatrix.invert(inverse);
        RectF dst = new RectF();
        //当前矩阵求逆，并将剪裁框的坐标点映射到矩阵中，得到在bitmap坐标系内的裁剪框
        dst.set(cropRect);
        inverse.mapRect(dst);
        //在bitmap内部，截取符合裁剪框的bitmap
        Bitmap srcBitmap = createBitmapSafely(showBitmap, (int) dst.left, (int) dst.top, (int) (dst.right - dst.left), (int) (dst.bottom - dst.top));
        // The output is always cropWidth×cropHeight, so the extracted region is resampled to the
        // on-screen box size rather than kept at source resolution.
        Bitmap finalBitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        int layerId = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An offscreen layer is needed so SRC_IN composites against the mask alone, not
            // whatever lies beneath.
            layerId = canvas.saveLayer(null, null);
        } else {
            layerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        }
        Path clipOutPath = new Path();
        RectF rectF = new RectF(0, 0, cropWidth, cropHeight);
        int imageRadius = cropRadius;
        clipOutPath.addRoundRect(rectF, imageRadius, imageRadius, Path.Direction.CW);
        clipOutPath.moveTo(0, 0);
        clipOutPath.moveTo(cropWidth, cropHeight);
        // Paints the opaque rounded-rect mask; the SRC_IN draw below keeps bitmap pixels only
        // where the mask is, so the corners stay transparent.
        canvas.drawPath(clipOutPath, maskPaint);
        //设置图层合成模式，显示上层
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //截图部分在原图中的位置
        canvas.drawBitmap(srcBitmap, new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()), new RectF(0, 0, cropWidth, cropHeight), maskPaint);
        //重置合成模式
        maskPaint.setXfermode(null);
        //重置图层
        canvas.restoreToCount(layerId);

        float[] values = new float[9];
        bitmapMatrix.getValues(values);
        // The extracted region is unflipped, so the on-screen flip state read from the scale signs
        // is applied to the finished bitmap here.
        if (values[Matrix.MSCALE_X] < 0 && values[Matrix.MSCALE_Y] < 0) {
            finalBitmap = getFlipBitmap(finalBitmap, -1, -1);
        } else if (values[Matrix.MSCALE_X] < 0) {
            finalBitmap = getFlipBitmap(finalBitmap, -1, 1);
        } else if (values[Matrix.MSCALE_Y] < 0) {
            finalBitmap = getFlipBitmap(finalBitmap, 1, -1);
        }
        // Bitmap.createBitmap can return the source itself when the region is the whole bitmap,
        // and that shared bitmap must not be recycled.
        if (srcBitmap != showBitmap) {
            srcBitmap.recycle();
        }
        return finalBitmap;
    }


    private Bitmap getFlipBitmap(Bitmap srcBitmap, int fx, int fy) {

        Matrix flipMatrix = new Matrix();
        // Mirrors the bitmap with a negative scale; createBitmap drops the translation, so the
        // output keeps the source size.
        flipMatrix.postScale(fx, fy, srcBitmap.getWidth() / 2f, srcBitmap.getWidth() / 2f);
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), flipMatrix, true);
    }

    /**
     * Mirrors the image about the view centre, which is also the crop box centre, so the box stays
     * over the mirrored counterpart of the same area. Posted so it runs on the UI thread after any
     * pending init.
     */
    public void horizontalFlip() {
        if (showBitmap != null && sizeChanged) {
            post(new Runnable() {
                @Override
                public void run() {
                    bitmapMatrix.postScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
                    bitmapRect = new RectF(0f, 0f, showBitmap.getWidth(), showBitmap.getHeight());
                    bitmapMatrix.mapRect(bitmapRect);
                    invalidate();
                }
            });
        }
    }

    /**
     * Same as horizontalFlip, mirroring top to bottom instead.
     */
    public void verticalFlip() {
        if (showBitmap != null && sizeChanged) {
            post(new Runnable() {
                @Override
                public void run() {
                    bitmapMatrix.postScale(1, -1, getWidth() / 2f, getHeight() / 2f);
                    bitmapRect = new RectF(0f, 0f, showBitmap.getWidth(), showBitmap.getHeight());
                    bitmapMatrix.mapRect(bitmapRect);
                    invalidate();
                }
            });
        }
    }

    /**
     * Mirrors both axes at once, equal to a half-turn about the view centre; crop detects it from
     * both scale signs being negative.
     */
    public void verticalAndHorizontalFlip() {
        if (showBitmap != null && sizeChanged) {
            post(new Runnable() {
                @Override
                public void run() {
                    bitmapMatrix.postScale(-1, -1, getWidth() / 2f, getHeight() / 2f);
                    bitmapRect = new RectF(0f, 0f, showBitmap.getWidth(), showBitmap.getHeight());
                    bitmapMatrix.mapRect(bitmapRect);
                    invalidate();
                }
            });
        }
    }
}
