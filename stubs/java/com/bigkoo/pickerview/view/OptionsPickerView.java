// Stand-in for Android-PickerView's OptionsPickerView (not served): up to three linked wheels of options
// (the second lists the entries for the first's choice, the third for the second's) in a dialog; submit
// returns the chosen indexes to the OnOptionsSelectListener. Options show as their toString().
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private int option1;
    private int option2;
    private int option3;

    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        option1 = pickerOptions.option1;
        option2 = pickerOptions.option2;
        option3 = pickerOptions.option3;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        refreshWheels();
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        refreshWheels();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        refreshWheels();
    }

    @Override
    protected View createWheels() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = newWheel(mPickerOptions.cyclic1);
        wheel2 = newWheel(mPickerOptions.cyclic2);
        wheel3 = newWheel(mPickerOptions.cyclic3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(wheel1, params);
        wheels.addView(wheel2, new LinearLayout.LayoutParams(params));
        wheels.addView(wheel3, new LinearLayout.LayoutParams(params));
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            option1 = newVal;
            if (mPickerOptions.isRestoreItem) {
                option2 = 0;
                option3 = 0;
            }
            refreshWheels();
        });
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            option2 = newVal;
            if (mPickerOptions.isRestoreItem) {
                option3 = 0;
            }
            refreshWheels();
        });
        wheel3.setOnValueChangedListener((picker, oldVal, newVal) -> option3 = newVal);
        refreshWheels();
        return wheels;
    }

    private void refreshWheels() {
        List<T> level1 = options1Items;
        option1 = clamp(option1, level1);
        List<T> level2 = options2Items != null && level1 != null && option1 < options2Items.size()
                ? options2Items.get(option1) : null;
        option2 = clamp(option2, level2);
        List<T> level3 = null;
        if (options3Items != null && level1 != null && option1 < options3Items.size()) {
            List<List<T>> group = options3Items.get(option1);
            if (group != null && option2 < group.size()) {
                level3 = group.get(option2);
            }
        }
        option3 = clamp(option3, level3);
        if (wheel1 == null) {
            return;
        }
        showLevel(wheel1, level1, option1, mPickerOptions.cyclic1);
        showLevel(wheel2, level2, option2, mPickerOptions.cyclic2);
        showLevel(wheel3, level3, option3, mPickerOptions.cyclic3);
    }

    private void showLevel(NumberPicker wheel, List<T> items, int index, boolean cyclic) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        setWheelValues(wheel, values, index, cyclic);
    }

    private static int clamp(int index, List<?> items) {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, v);
        }
    }
}
