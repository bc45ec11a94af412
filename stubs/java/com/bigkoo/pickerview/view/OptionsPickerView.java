// Stand-in for OptionsPickerView of Android-PickerView (com.bigkoo.pickerview, not served): a two-level
// linked picker; the second wheel lists the sub-items of the item chosen on the first. Submit reports
// both indexes (the third is always 0) to the builder's OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * A null or empty list shows one blank row at index 0, and the starting rows from option1 and
 * option2 are clamped into range; turning the first wheel refills the second and resets it to its
 * first row.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker first;
    private final NumberPicker second;
    private List<List<T>> subItems;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        first = addWheel(null);
        second = addWheel(null);
        first.setOnValueChangedListener((picker, oldValue, newValue) -> fill(second, subItemsOf(newValue), 0));
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        subItems = options2Items;
        fill(first, options1Items, options.option1);
        fill(second, subItemsOf(first.getValue()), options.option2);
        showWheel(second, options2Items != null);
    }

    private List<T> subItemsOf(int index) {
        return subItems == null || index >= subItems.size() ? null : subItems.get(index);
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int count = items == null || items.isEmpty() ? 1 : items.size();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(count - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(selected, count - 1)));
    }

    @Override
    protected void onSubmit(View submit) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(first.getValue(), second.getValue(), 0, submit);
        }
    }
}
