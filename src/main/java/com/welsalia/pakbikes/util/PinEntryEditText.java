/*
 * Sets the numeric keyboard and a six-character length filter in the constructor; setFilters
 * replaces any filters the layout attributes set.
 */
package com.welsalia.pakbikes.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field for the 6-digit SMS code: digits only, six at most.
 */
public class PinEntryEditText extends AppCompatEditText {

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }
}
