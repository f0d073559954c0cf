/*
 * Keeps only the digits of text typed or pasted into an EditText. For each edit, filter copies the
 * digit characters of source from start to end. If every character was a digit, it returns null,
 * which makes Android accept the input unchanged; otherwise it returns only the digits.
 * applyIntegerFilter switches the field to the number keyboard and installs this filter.
 */
package com.elvinix.call.engineer.maintenance;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 自定义限定用户只能输入数字的InputFilter
 */

public class NumericInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null && source.length() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char character = source.charAt(i);
                if (Character.isDigit(character)) {
                    builder.append(character);
                }
            }
            // Example: pasting "a1b2" builds "12", whose length 2 differs from 4, so "12" is
            // inserted in its place.
            if (builder.length() == (end - start)) {
                return null;
            }
            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * 给传入的edittext设置数据过滤器，只能输入非负整数。
     */
    public static void applyIntegerFilter(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        NumericInputFilter inputFilter = new NumericInputFilter();
        // setFilters replaces every filter the field already had, such as a length limit.
        editText.setFilters(new InputFilter[]{inputFilter});
    }

}
