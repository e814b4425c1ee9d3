/*
 * Stand-in for the ConvenientBanner library, which no registry serves: the members that the app calls,
 * on a support ViewPager. From the last page it turns to the first only when it may loop.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's ConvenientBanner, a RelativeLayout holding its own looping pager and a row
 * of indicator image views, this class is the ViewPager itself and paints the dots in
 * dispatchDraw.
 */
public class ConvenientBanner extends ViewPager {
    public enum PageIndicatorAlign {
        /**
         * Only CENTER_HORIZONTAL exists here, while the library also has ALIGN_PARENT_LEFT and
         * ALIGN_PARENT_RIGHT.
         */
        CENTER_HORIZONTAL
    }

    private CBViewHolderCreator holderCreator;
    private List<?> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int[] indicatorIds;
    private boolean pointViewVisible;
    private boolean canLoop = true;
    private boolean turning;
    private long interval;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int next = getCurrentItem() + 1;
            if (next < items.size() || (canLoop && items.size() > 1)) {
                // Looping here only jumps back to page 0, so a swipe never wraps past either end,
                // unlike the library's looping pager.
                setCurrentItem(next % items.size());
            }
            postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder holder = (Holder) holderCreator.createHolder();
                View page = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, items.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<?> items) {
        this.holderCreator = holderCreator;
        this.items = items;
        getAdapter().notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        return this;
    }

    // The dots are always drawn centred.
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        pointViewVisible = visible;
        invalidate();
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Turning here goes on while the banner is touched, whereas the library stops it on touch down
     * and restarts it on release.
     */
    public ConvenientBanner startTurning(long interval) {
        stopTurning();
        this.interval = interval;
        turning = true;
        postDelayed(turn, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    public boolean isTurning() {
        return turning;
    }

    // One dot a page along the bottom, the current page's in the second drawable.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; pointViewVisible && indicatorIds != null && i < items.size(); i++) {
            Drawable dot = getResources().getDrawable(indicatorIds[i == getCurrentItem() ? 1 : 0]);
            int step = dot.getIntrinsicWidth() * 2;
            int left = getScrollX() + (getWidth() - items.size() * step) / 2 + i * step;
            dot.setBounds(left, getHeight() - step, left + step / 2, getHeight() - step / 2);
            dot.draw(canvas);
        }
    }
}
