/*
 * Custom view that draws five stars from a Path, each first in grey and then with a yellow-orange
 * part whose width matches that star's share of the rating. Size comes from fixed dp values plus
 * padding. When clickable, touches map the x position to a whole star count, store it through
 * setRating and report it to the listener only when it differs from the current rating.
 */
package com.fenmeto.qzynseller.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenmeto.qzynseller.R;

/**
 * 五角星评分条，共 5 颗星，可显示小数分（按比例填充）。
 * 默认只显示；setmClickable(true) 后点击或滑动按整星打分，并回调 OnRatingChangeListener。
 */
public class RatingBarByNet extends View {
    private static final int STAR_COUNT = 5;

    private float rating;
    private boolean mClickable = false;
    private OnRatingChangeListener onRatingChangeListener;

    /**
     * Fixed at construction: 14 dp per star and 3 dp between stars, converted with the view's
     * display density.
     */
    private final float starSize;
    private final float starPadding;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingBarByNet(Context context) {
        this(context, null);
    }

    public RatingBarByNet(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 14 * density;
        starPadding = 3 * density;
        fillPaint.setColor(ContextCompat.getColor(context, R.color.yellow_orange));
        emptyPaint.setColor(0xFFDDDDDD);
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int ratingCount);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * 是否可以点击打分
     */
    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    /**
     * 显示的星数，0~5，可为小数
     */
    public void setRating(float rating) {
        // Clamps to 0 to 5, so setRating(7) stores 5 and setRating(-1) stores 0, then redraws.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    /**
     * Same as setRating.
     */
    public void setStar(float star) {
        setRating(star);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the stars take 5 x 28 + 4 x 6 = 164 px wide and 28 px tall, plus padding,
        // rounded up.
        int w = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding);
        int h = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + starSize);
        // resolveSize keeps this desired size unless the parent's spec forces or limits it.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the stars vertically inside the padding; if the area is shorter than a star,
        // they start at the top padding instead.
        float top = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            buildStar(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // Fraction of star i to fill; with rating 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and
            // star 4 gets 0.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // 按比例只画左边一段
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        // One path is reused for every star, so it is reset before each is built.
        starPath.reset();
        float cx = left + starSize / 2;
        float cy = top + starSize / 2;
        float outer = starSize / 2;
        float inner = outer * 0.4f;
        // Ten vertices 36 degrees apart, starting straight up at -90 degrees and alternating
        // between the outer radius and 0.4 of it, form a five-pointed star inside the starSize
        // square.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // 触点落在第几颗星上就打几分，最少 1 分
                int count = (int) ((event.getX() - getPaddingLeft()) / (starSize + starPadding)) + 1;
                // With a 34 px step, x 70 px past the padding gives 70 / 34 = 2, so 3 stars; a
                // touch left of the padding truncates to 0 and becomes 1, and a count past the
                // fifth star is capped at 5.
                count = Math.max(1, Math.min(STAR_COUNT, count));
                // Comparing the int count with the float rating means the listener fires only when
                // the whole-star value changes, so a drag within one star reports it once.
                if (count != rating) {
                    setRating(count);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(count);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Calling performClick on release lets click listeners and accessibility
                    // clicks still run.
                    performClick();
                }
                // Consuming DOWN keeps MOVE and UP arriving for the rest of the drag.
                return true;
        }
        return super.onTouchEvent(event);
    }
}
