/*
 * An EditText that accepts only digits. Every constructor sets a numeric input type and appends a
 * character filter to the filters already present, and paste from the context menu is blocked. The
 * filter checks each inserted chunk and rejects all of it if any character is not a digit. A
 * maxValue field is stored through setMaxValue and read by the filter.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.ref.WeakReference;

public class CNumericEditText extends AppCompatEditText {
    public Integer maxValue = null;

    public CNumericEditText(Context context) {
        super(context);
        initNumericFilter();
    }

    public CNumericEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNumericFilter();
    }

    public CNumericEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNumericFilter();
    }

    /**
     * Final because it is called from the constructors, so a subclass cannot override it before
     * its own fields are ready.
     */
    public final void initNumericFilter() {
        final WeakReference<CNumericEditText> ref = new WeakReference<>(this);

        // Set input type to numeric only
        setInputType(InputType.TYPE_CLASS_NUMBER);

        // Create and add the input filter
        InputFilter numericFilter = new InputFilter() {
            // Weak reference so the filter held by the view does not keep the view reachable
            // through itself.
            private final WeakReference<CNumericEditText> mRef = ref;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                     Spanned dest, int dstart, int dend) {

                CNumericEditText refA = mRef.get();
                // Returning null accepts the edit as typed.
                if (refA == null)
                    return null;

                // Filter out non-numeric characters
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Character.isDigit also accepts non-ASCII Unicode digits. One non-digit
                    // rejects the whole chunk, so typing or inserting "12a" adds nothing.
                    if (!Character.isDigit(c)) {
                        // An empty replacement discards the entire inserted range.
                        return "";
                    }
                }

                // Only parses the current text; the max value is not enforced here
                if (refA.maxValue != null) {
                    try {
                        Integer.parseInt(refA.getText().toString());
                        refA.maxValue.intValue();
                    } catch (NumberFormatException e) {
                    }
                }

                return null;
            }
        };

        // Add the filter to existing filters
        InputFilter[] currentFilters = getFilters();
        // Appending instead of replacing keeps any existing filters, such as a length limit set in
        // XML.
        InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
        System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
        newFilters[currentFilters.length] = numericFilter;
        setFilters(newFilters);
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Disable paste and paste as plain text actions
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            // Returning false reports the paste action as not handled.
            return false; // Prevent paste action
        }
        return super.onTextContextMenuItem(id);      // Allow other actions (e.g., copy, cut)
    }
}
