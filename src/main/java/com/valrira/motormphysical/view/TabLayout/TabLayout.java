/*
 * Extends the support TabLayout with an indicator toggle and a text gravity for tab labels,
 * applied in addTab by setting the gravity on every TextView inside the new tab's view.
 */
package com.valrira.motormphysical.view.TabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class TabLayout extends android.support.design.widget.TabLayout {
    private int textGravity = Gravity.CENTER;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAutoFitText(boolean autoFitText) {
        setTabIndicatorFullWidth(!autoFitText);
    }

    // For the tabs added from now on.
    public void setGravityForText(int gravity) {
        textGravity = gravity;
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // The first child is the strip that holds one view per tab, so position picks the tab just
        // added.
        ViewGroup tabView = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(position);
        for (int i = 0; i < tabView.getChildCount(); i++) {
            if (tabView.getChildAt(i) instanceof TextView) {
                ((TextView) tabView.getChildAt(i)).setGravity(textGravity);
            }
        }
    }
}
