/*
 * Adapts NumberPicker to label lists: refreshDisplayedValues resets the range to the list's
 * indexes, getContentByCurrValue reads back the label under the current value, and listeners
 * receive this view type.
 */
package com.valrira.motormphysical.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {
    public interface OnValueChangedListener {
        void onValueChanged(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshDisplayedValues(String[] values) {
        // Clearing the old labels first keeps the picker from indexing the old array while the
        // range changes to the new length; values needs at least one entry.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public void setNotDrawContent(boolean notDrawContent) {
        // INVISIBLE keeps the picker's space, so the layout does not shift.
        setVisibility(notDrawContent ? INVISIBLE : VISIBLE);
    }

    public String getContentByCurrValue() {
        return getDisplayedValues()[getPickedIndexRelativeToRaw()];
    }

    public int getPickedIndexRelativeToRaw() {
        return getValue() - getMinValue();
    }

    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChanged(NumberPickerView.this, oldVal, newVal);
            }
        });
    }
}
