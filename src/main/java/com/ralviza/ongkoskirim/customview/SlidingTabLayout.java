package com.ralviza.ongkoskirim.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import unnamed.DimensionUtils;

/**
 * A row of tabs for a ViewPager, one per page title. The selected tab is marked with a bar under
 * it; a tap selects its page and a swipe slides the bar along with the pages.
 */
public class SlidingTabLayout extends LinearLayout {

    public ViewPager viewPager;
    public final Paint markPaint = new Paint();
    public int markPosition;
    public float markOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set first.
     */
    public void setViewPager(ViewPager pager) {
        removeAllViews();
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) DimensionUtils.dpToPx(12f);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                markPosition = position;
                markOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    /**
     * Marks the tab at position as selected and moves the bar under it.
     */
    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        markPosition = position;
        markOffset = 0;
        invalidate();
    }

    /**
     * The bar sits under the tab at markPosition, moved markOffset of the way to the next tab.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (getChildCount() == 0) {
            return;
        }
        View tab = getChildAt(markPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (markOffset > 0 && markPosition + 1 < getChildCount()) {
            View next = getChildAt(markPosition + 1);
            left += (next.getLeft() - left) * markOffset;
            right += (next.getRight() - right) * markOffset;
        }
        markPaint.setColor(((TextView) tab).getCurrentTextColor());
        canvas.drawRect(left, getHeight() - DimensionUtils.dpToPx(3f), right, getHeight(), markPaint);
    }
}
