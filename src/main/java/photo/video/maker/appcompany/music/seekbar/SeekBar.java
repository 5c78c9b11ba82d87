/*
 * Models one thumb of a RangeSeekBar together with the indicator bubble drawn above it. The
 * constructor reads styled attributes, and setLayout places the thumb at a given centre.
 * setProgress then stores a 0 to 1 fraction, and draw shifts the canvas by that fraction of the
 * owner's progress width. isTouched and draw both add the same shift to thumbLeft and thumbRight,
 * so hit-testing follows the drawn thumb. The indicator text comes from customText, or else from
 * the owner's SeekBarState for this side, optionally passed through decimalFormat and
 * indicatorFormat.
 */
package photo.video.maker.appcompany.music.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

import photo.video.maker.appcompany.R;

/**
 * 滑块以及指示器
 */

public class SeekBar {
    /**
     * the view that needs to be evoke invalidate()
     */
    public RangeSeekBar rangeSeekBar;

    /**
     * the indicator offset
     */
    public int indicatorOffset;

    /**
     * if this seekbar is left
     */
    public boolean isLeft;

    /**
     * 指示器背景图片
     */
    @DrawableRes
    public int indicatorDrawableResId;

    /**
     * 滑块图片的宽高
     */
    public int baseWidth;
    public int baseHeight;

    /**
     * Resource for the normal thumb image, rsb_default_thumb unless set; setThumbDrawable turns it
     * into normalBitmap at the base size.
     */
    public int thumbDrawableResId;
    public Bitmap normalBitmap;

    /**
     * 滑块图片的大小缩放比例
     */
    public float scale;

    /**
     * the pressed thumb drawable and bitmap
     */
    public int pressedDrawableResId;
    public Bitmap pressedBitmap;

    /**
     * 背景图片
     */
    public Bitmap backgroundBitmap;

    /**
     * 是否显示指示器
     */
    public boolean showIndicator;

    /**
     * 指示器的不同模式
     */
    public int indicatorMode;


    /**
     * indicator显示的布局参数
     */
    public Rect indicatorRect = new Rect();
    /**
     * Paddings around the indicator text; they size the indicator box and also decide where the
     * text is placed inside it.
     */
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    /**
     * Stay -1 when the attributes are absent; initSize then replaces a -1 height with the padded
     * text height, while width is only used as a minimum in draw.
     */
    public int layoutWidth;
    public int layoutHeight;

    /**
     * 文本大小
     */
    public int textSize;

    /**
     * 文本颜色
     */
    public int textColor;

    /**
     * 指示器底部箭头大小
     */
    public int arrowSize;

    /**
     * A positive radius rounds the indicator corners, but only when no background bitmap is set.
     */
    public float cornerRadius;

    public int indicatorColor;

    /**
     * Vertical thumb bounds from setLayout, centred on the top argument with baseHeight.
     */
    public int thumbTop, thumbBottom;
    public int thumbWidth, thumbHeight;
    /**
     * Stored only through setProgress, which clamps it to the range 0 to 1.
     */
    public float progress;               // 当前progress
    /**
     * Horizontal thumb bounds at progress 0; isTouched and draw add progressWidth times progress
     * to them.
     */
    public int thumbLeft, thumbRight;    // 滑块的左右值


    /**
     * Reused on every draw to hold the measured text bounds.
     */
    public Rect textRect = new Rect();
    public boolean showPressed = false;
    /**
     * Reused on every draw for the indicator's arrow triangle.
     */
    public Path path = new Path();

    public boolean visible = true;
    /**
     * Created by startAnimation, which cancels any earlier instance before making a new one.
     */
    public ValueAnimator animator;
    public float animationFraction = 0.0f;
    /**
     * Shared by the indicator background and its text; draw changes its colour between the two.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * When set, the indicator shows this format applied to the state's value instead of its
     * indicatorText.
     */
    public DecimalFormat decimalFormat;

    /**
     * A String.format pattern applied to the indicator text after it is chosen, e.g. "%s s" turns
     * "12" into "12 s".
     */
    public String indicatorFormat;
    public String customText;

    public static final int[] ATTRS = R.styleable.RangeSeekBar;

    /**
     * If no attributes are obtained, every resource id and size stays 0; setThumbDrawable then
     * builds no thumb bitmap, because it rejects a zero id or size.
     */
    public SeekBar(RangeSeekBar rangeSeekBar, AttributeSet attrs, boolean isLeft) {
        this.rangeSeekBar = rangeSeekBar;
        this.isLeft = isLeft;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ATTRS);
        if (typedArray != null) {

            indicatorOffset = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_margin, 0);
            indicatorDrawableResId = typedArray.getResourceId(R.styleable.RangeSeekBar_rsb_indicator_drawable, 0);

            // The default of 1 makes setShowIndicator hide the indicator unless the attribute sets
            // another mode.
            indicatorMode = typedArray.getInt(R.styleable.RangeSeekBar_rsb_indicator_show_mode, 1);

            layoutHeight = typedArray.getLayoutDimension(R.styleable.RangeSeekBar_rsb_indicator_height, -1);
            layoutWidth = typedArray.getLayoutDimension(R.styleable.RangeSeekBar_rsb_indicator_width, -1);

            textSize = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_text_size, Utils.dp2px(getContext(), 14));
            textColor = typedArray.getColor(R.styleable.RangeSeekBar_rsb_indicator_text_color, Color.WHITE);
            indicatorColor = typedArray.getColor(R.styleable.RangeSeekBar_rsb_indicator_background_color,
                    ContextCompat.getColor(getContext(), R.color.rsb_default_thumb_color));

            paddingLeft = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_left, 0);
            paddingRight = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_right, 0);
            paddingTop = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_top, 0);
            paddingBottom = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_bottom, 0);
            arrowSize = (int) typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_arrow_size, 0);
            thumbDrawableResId = typedArray.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_drawable, R.drawable.rsb_default_thumb);
            pressedDrawableResId = typedArray.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_inactivated_drawable, 0);
            // The base thumb size is fixed at 22 whatever the attributes say; bitmaps are built at
            // this size, and scale affects only getScaledWidth and getScaledHeight.
            baseWidth = 22;
            baseHeight = 22;
            scale = typedArray.getFloat(R.styleable.RangeSeekBar_rsb_thumb_scale_ratio, 1);
            cornerRadius = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_radius, 0);
            typedArray.recycle();
        }

        // Both calls need the attribute values read above: the bitmaps use the resource ids and
        // base size, and initSize uses the paddings and text size.
        initBitmaps();
        initSize();
    }

    /**
     * 判断是否点击在seekBar上
     */
    public boolean isTouched(float x, float y) {
        // Example: progress width 400 and progress 0.5 give an offset of 200; with thumbLeft 39
        // and thumbRight 61, a touch counts only for x strictly between 239 and 261 and y strictly
        // inside the thumb's vertical bounds.
        int offset = (int) (rangeSeekBar.getProgressWidth() * progress);
        return x > thumbLeft + offset && x < thumbRight + offset && y > thumbTop && y < thumbBottom;
    }

    /**
     * 画滑块和指示器
     */
    public void draw(Canvas canvas) {
        if (!visible)
            return;
        // After these two translations x = 0 is the thumb's left edge, so the indicator and the
        // thumb below are drawn in thumb-relative coordinates; restore at the end undoes the
        // shift.
        int thumbPadding = (int) (rangeSeekBar.getProgressWidth() * progress);
        canvas.save();
        canvas.translate(thumbPadding, 0);
        canvas.translate(thumbLeft, 0);


        if (showIndicator) {

            // 画指示器

            String text = customText;
            // Index 0 belongs to the left thumb and index 1 to the right one.
            SeekBarState[] states = rangeSeekBar.getRangeSeekBarState();

            if (TextUtils.isEmpty(text)) {
                if (isLeft) {
                    if (decimalFormat != null) {
                        text = decimalFormat.format(states[0].value);
                    } else {
                        text = states[0].indicatorText;
                    }
                } else {
                    if (decimalFormat != null) {
                        text = decimalFormat.format(states[1].value);
                    } else {
                        text = states[1].indicatorText;
                    }
                }
            }

            if (indicatorFormat != null) {
                text = String.format(indicatorFormat, text);
            }

            // If there is no custom text, no decimalFormat and the state's indicatorText is null,
            // text stays null and no indicator is drawn.
            if (text != null) {
                Paint p = paint;
                p.setTextSize(textSize);
                p.setStyle(Paint.Style.FILL);
                p.setColor(this.indicatorColor);
                p.getTextBounds(text, 0, text.length(), textRect);   // 根据制定文本大小查询文本区域
                // The box is at least as large as the padded text, and grows to the layout size
                // when that is larger: text 30 wide with paddings 8 and 8 gives 46.
                int p_width = paddingLeft + paddingRight + textRect.width();  // 相当于外层背景的左右padding
                int width = layoutWidth > p_width ? layoutWidth : p_width;
                int p_height = paddingTop + paddingBottom + textRect.height();  // 相当于外层背景的上下padding
                int height = layoutHeight > p_height ? layoutHeight : p_height;  // 如果xml中设置了高度就用设置的高度


                // Centres the box over the thumb: thumb width 22 and box width 46 give a left of
                // 11 - 23 = -12.
                indicatorRect.left = (int) (thumbWidth / 2.0f - width / 2f);
                // Measured up from thumbBottom past the thumb, so the box's bottom edge sits
                // indicatorOffset above the thumb's top.
                indicatorRect.top = thumbBottom - height - thumbHeight - indicatorOffset;

                indicatorRect.right = indicatorRect.left + width;
                indicatorRect.bottom = indicatorRect.top + height;

                // 画指示器背景
                if (backgroundBitmap == null) {
                    // The arrow tip sits at the box's bottom centre with its base arrowSize
                    // higher; the box is then raised by arrowSize so it rests on the arrow's base.
                    int cx = thumbWidth / 2;
                    int cy = indicatorRect.bottom;

                    int h = arrowSize;
                    path.reset();

                    path.moveTo(cx, cy);  // 箭头尖端
                    path.lineTo(cx - h, cy - h);  // 左顶点
                    path.lineTo(cx + h, cy - h);  // 右顶点
                    path.close();

                    canvas.drawPath(path, p);

                    indicatorRect.bottom -= arrowSize;  // 三角箭头把y轴坐标整体上移了
                    indicatorRect.top -= arrowSize;
                }

                // 让indicatorRect留一点边距，并保持在进度条范围内
                int offsetX = Utils.dp2px(getContext(), 1);
                // left is positive when the thumb is closer to the track's left end than half the
                // box width; the box then moves right by that amount. right is checked the same
                // way against the right end and moves the box left. Example: box width 46,
                // progress 0, progress left 10 and offsetX 2 give 23 - 0 - 10 + 2 = 15, a shift of
                // 15 to the right.
                int left = indicatorRect.width() / 2 - (int) (rangeSeekBar.getProgressWidth() * progress) - rangeSeekBar.getProgressLeft() + offsetX;
                int right = indicatorRect.width() / 2 -
                        (int) ((rangeSeekBar.getProgressWidth() * (1.0f - progress))) -
                        rangeSeekBar.getProgressPaddingRight() + offsetX;

                if (left > 0) {
                    indicatorRect.left += left;
                    indicatorRect.right += left;

                } else if (right > 0) {
                    indicatorRect.left -= right;
                    indicatorRect.right -= right;
                }

                // A nine-patch background is stretched to fill indicatorRect; a plain bitmap is
                // drawn at its own size from the box's top-left corner, which is also the fallback
                // if the nine-patch path throws.
                if (backgroundBitmap != null) {
                    try {
                        if (NinePatch.isNinePatchChunk(backgroundBitmap.getNinePatchChunk())) {
                            NinePatch patch = new NinePatch(backgroundBitmap, backgroundBitmap.getNinePatchChunk(), null);
                            patch.draw(canvas, indicatorRect);
                        } else {
                            canvas.drawBitmap(backgroundBitmap, indicatorRect.left, indicatorRect.top, p);
                        }
                    } catch (Exception e) {
                        canvas.drawBitmap(backgroundBitmap, indicatorRect.left, indicatorRect.top, p);
                    }
                } else if (cornerRadius > 0) {
                    canvas.drawRoundRect(new RectF(indicatorRect), cornerRadius, cornerRadius, p);
                } else {
                    canvas.drawRect(indicatorRect, p);
                }

                int textX, textY;
                // A left padding takes priority over a right one; with neither, the text is
                // centred horizontally.
                if (paddingLeft > 0) {
                    textX = indicatorRect.left + paddingLeft;
                } else if (paddingRight > 0) {
                    textX = indicatorRect.right - paddingRight - textRect.width();
                } else {
                    textX = indicatorRect.left + (width - textRect.width()) / 2;
                }
                // drawText uses y as the baseline, so a top padding puts the baseline one text
                // height plus the padding below the box top; with no padding the text is centred
                // vertically.
                if (paddingTop > 0) {
                    textY = indicatorRect.top + textRect.height() + paddingTop;
                } else if (paddingBottom > 0) {
                    textY = indicatorRect.bottom - paddingBottom;
                } else {
                    textY = indicatorRect.bottom - (height - textRect.height()) / 2 + 1;
                }
                // 画文本
                p.setColor(textColor);
                canvas.drawText(text, textX, textY, p);
            }
        }

        // 画滑块
        if (pressedBitmap != null && showPressed) {
            // pressedBitmap, when present, is drawn only while showPressed is true; otherwise
            // normalBitmap is drawn. Either one is centered vertically on the track.
            canvas.drawBitmap(pressedBitmap, 0, rangeSeekBar.getProgressTop()
                    + (rangeSeekBar.getProgressHeight() - thumbHeight) * 1f / 2, null);
        } else if (normalBitmap != null) {
            canvas.drawBitmap(normalBitmap, 0, rangeSeekBar.getProgressTop()
                    + (rangeSeekBar.getProgressHeight() - thumbHeight) * 1f / 2, null);
        }

        canvas.restore();
    }

    public Context getContext () {
        return rangeSeekBar.getContext();
    }

    /**
     * the height needed by the indicator and its offset
     */
    public int measureHeight () {
        // With a background bitmap only the offset is added; otherwise the arrow size is added as
        // well. A layoutHeight of 0 or below is replaced by the padded height of the text "8" at
        // textSize.
        int height;

        if (layoutHeight <= 0) {
            if (backgroundBitmap != null) {
                height = paddingTop + paddingBottom + Utils.measureText("8", textSize).height();
                height += indicatorOffset;
            } else {
                height = paddingTop + paddingBottom + Utils.measureText("8", textSize).height();
                height += indicatorOffset;
                height += arrowSize;
            }
        } else {
            height = layoutHeight;
            if (backgroundBitmap != null) {
                height += indicatorOffset;
            } else {
                height += indicatorOffset;
                height += arrowSize;
            }
        }
        return height;
    }


    /**
     * 获取当前seekBar的position
     */
    public float getPosition () {
        // Maps the 0 to 1 fraction onto the owner's range: min 0, max 60 and progress 0.25 give
        // 15.
        return rangeSeekBar.getMinProgress() + (rangeSeekBar.getMaxProgress() - rangeSeekBar.getMinProgress()) * progress;
    }

    /**
     * The thumb's value in range units, as getPosition computes it.
     */
    public float getProgress () {
        return getPosition();
    }

    public float getTotalSize () {
        // Unlike measureHeight, this always adds arrowSize, with or without a background bitmap.
        return layoutHeight + arrowSize + indicatorOffset + getScaledHeight();
    }

    public Resources getResources () {
        // Returns null when there is no context; initBitmaps and setThumbDrawable check for that
        // before decoding.
        if (getContext() != null)
            return getContext().getResources();
        else
            return null;
    }

    public float getScaledHeight () {
        return baseHeight * scale;
    }

    public float getScaledWidth () {
        return baseWidth * scale;
    }

    /**
     * 初始化滑块图片
     */
    public final void initBitmaps () {
        // The background bitmap is decoded only when an indicator background resource was given.
        // Otherwise draw paints a shape with an arrow.
        if (indicatorDrawableResId != 0) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), indicatorDrawableResId);
        }


        // The thumb bitmap is built at the unscaled base size.
        setThumbDrawable(thumbDrawableResId, baseWidth, baseHeight);

        // pressedBitmap stays null when no inactivated-thumb resource was given, so draw then
        // always uses normalBitmap.
        if (pressedDrawableResId != 0 && getResources() != null) {
            pressedBitmap = Utils.drawableToBitmap(baseWidth, baseHeight,
                    getResources().getDrawable(pressedDrawableResId, null));
        }
    }

    /**
     * Resets the thumb size to the base size; a layoutHeight still at -1 becomes the padded height
     * of the text "8", and a missing arrow size becomes baseWidth / 4, which is 22 / 4 = 5 with
     * integer division.
     */
    public void initSize () {
        thumbWidth = baseWidth;
        thumbHeight = baseHeight;


        if (layoutHeight == -1) {
            layoutHeight = paddingTop + paddingBottom + Utils.measureText("8", textSize).height();
        }

        if (arrowSize <= 0) {
            arrowSize = baseWidth / 4;
        }

    }

    /**
     * Animates animationFraction towards 0, invalidating the owner on each frame, and sets it to
     * exactly 0 when the animation ends.
     */
    public void startAnimation () {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(animationFraction, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate (ValueAnimator animation){
                animationFraction = (float) animation.getAnimatedValue();
                if (rangeSeekBar != null) {
                    rangeSeekBar.invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd (Animator animation){
                animationFraction = 0;
                if (rangeSeekBar != null) {
                    rangeSeekBar.invalidate();
                }
            }
        });
        animator.start();
    }

    /**
     * Calls initSize and initBitmaps again, so the bitmaps are rebuilt on every layout. Example:
     * left 50 with scale 1.5 gives a scaled width of 33, thumbLeft (int) 33.5 = 33 and thumbRight
     * (int) 66.5 = 66; top 40 with baseHeight 22 gives bounds 29 to 51.
     */
    public void setLayout ( int left, int top){
        initSize();
        initBitmaps();
        thumbLeft = (int) (left - getScaledWidth() / 2);
        thumbRight = (int) (left + getScaledWidth() / 2);
        thumbTop = top - baseHeight / 2;
        thumbBottom = top + baseHeight / 2;
    }

    public void setShowIndicator ( boolean showIndicator){
        // mode 0 follows the argument, mode 1 hides, modes 2 and 3 show
        if (indicatorMode == 0) {
            this.showIndicator = showIndicator;
        } else if (indicatorMode == 1) {
            this.showIndicator = false;
        } else if (indicatorMode == 2 || indicatorMode == 3) {
            this.showIndicator = true;
        }
    }

    /**
     * When the id is 0, resources are missing or the size is not positive, the call does nothing
     * and the previous id and bitmap stay in place.
     */
    public void setThumbDrawable ( @DrawableRes int resId, int width, int height){
        if (resId != 0 && getResources() != null && width > 0 && height > 0) {
            thumbDrawableResId = resId;
            normalBitmap = Utils.drawableToBitmap(width, height,
                    getResources().getDrawable(resId, null));
        }
    }

    /**
     * Out-of-range input is clamped: -0.2 is stored as 0 and 1.3 as 1.
     */
    public void setProgress ( float progress){
        if (progress < 0.0f) {
            progress = 0.0f;
        } else if (progress > 1.0f) {
            progress = 1.0f;
        }
        this.progress = progress;
    }
}
