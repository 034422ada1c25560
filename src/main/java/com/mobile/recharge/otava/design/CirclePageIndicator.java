/*
 * Draws one circle per page of the attached ViewPager's adapter, filling the one at currentPage
 * and outlining the rest. It registers itself as the pager's page-change listener, keeps the
 * selected page in currentPage, redraws, and forwards every page event to the optional listener
 * set through setOnPageChangeListener. setViewPager must come before setCurrentItem, which drives
 * the pager directly.
 */
package com.mobile.recharge.otava.design;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A row of circles under a ViewPager, one per page; the circle of the current page is filled. */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * Circle radius in pixels; the default of 3 dp is 6 px at density 2.0.
     */
    private float radius;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(Color.parseColor("#333333"));
        paintStroke.setStyle(Paint.Style.STROKE);
        // The outline is one dp wide, and onMeasure counts this width in the view's height.
        paintStroke.setStrokeWidth(density);
        paintStroke.setColor(Color.parseColor("#888888"));
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Attaching the same pager again only redraws, so the listener is never added twice.
        if (viewPager == view) {
            invalidate();
            return;
        }
        if (viewPager != null) {
            // Detaches from the previous pager so that its page changes no longer move this
            // indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // currentPage is also set here, so the filled circle matches the requested item even when
        // the pager fires no onPageSelected, as when that item is already current.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only a redraw is needed, because onDraw reads the page count from the adapter each time.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One circle plus its stroke and the vertical padding, rounded up, plus one pixel: radius
        // 6 and stroke 2 with no padding give ceil(14) + 1 = 15 px. The width takes the size the
        // parent offers.
        int height = (int) Math.ceil(2 * radius + paintStroke.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float step = 3 * radius;
        // Centres the row; circle centres are three radii apart. With width 300, no padding,
        // radius 6 and 5 pages, step is 18 and left = (300 - 72) / 2 = 114.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - step * (count - 1)) / 2f;
        // Vertical centre of the area inside the padding.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + step * i;
            if (i == currentPage) {
                canvas.drawCircle(x, y, radius, paintFill);
            } else {
                canvas.drawCircle(x, y, radius, paintStroke);
            }
        }
    }
}
