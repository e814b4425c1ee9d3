/*
 * Stand-in for the CanRefreshLayout library, which no registry serves: the members that the app calls.
 * Pulling the content down past a threshold while it is at its top calls onRefresh once.
 */
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CanRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int threshold;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private float startY;
    private boolean refreshing;

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void refreshComplete() {
        refreshing = false;
        getChildAt(0).setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - startY > touchSlop && isAtTop(getChildAt(0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildAt(0);
        if (refreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isAtTop(content)) {
                    content.setTranslationY(Math.max(0, event.getY() - startY) / 2);
                }
                break;
            default:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationY() >= threshold) {
                    refreshing = true;
                    // Only the first child is pushed down; no refresh header is shown, unlike the
                    // library, which reveals its header view during the pull and the refresh.
                    content.setTranslationY(threshold);
                    onRefreshListener.onRefresh();
                } else {
                    content.setTranslationY(0);
                }
        }
        return true;
    }

    private static boolean isAtTop(View view) {
        if (view.canScrollVertically(-1) || view.getTop() < 0) {
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!isAtTop(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }
}
