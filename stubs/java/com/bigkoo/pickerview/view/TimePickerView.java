// Stand-in for TimePickerView of Android-PickerView (com.bigkoo.pickerview, not served): wheels for
// year, month, day, hour, minute and second (those setType shows, each with its label), kept inside
// the range given by setRangDate and starting at setDate. Submit reports the picked date to the
// builder's OnTimeSelectListener; the fields not shown keep the values of the start date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : dateOf(1900, 0, 1);
        end = options.endDate != null ? options.endDate : dateOf(2100, 11, 31);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        if (date.before(start)) date = start;
        if (date.after(end)) date = end;
        int[] max = {end.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] value = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel(options.labels == null ? null : options.labels[i]);
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
            wheels[i].setValue(value[i]);
            wheels[i].setOnValueChangedListener((picker, oldValue, newValue) -> limitMonthAndDay());
            showWheel(wheels[i], options.type == null || (i < options.type.length && options.type[i]));
        }
        limitMonthAndDay();
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    /** Narrows the month and day wheels to the days that exist and lie inside the range. */
    private void limitMonthAndDay() {
        int year = wheels[0].getValue();
        boolean firstYear = year == start.get(Calendar.YEAR), lastYear = year == end.get(Calendar.YEAR);
        wheels[1].setMinValue(firstYear ? start.get(Calendar.MONTH) + 1 : 1);
        wheels[1].setMaxValue(lastYear ? end.get(Calendar.MONTH) + 1 : 12);
        int month = wheels[1].getValue();
        int days = dateOf(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        wheels[2].setMinValue(firstYear && month == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1);
        wheels[2].setMaxValue(lastYear && month == end.get(Calendar.MONTH) + 1 ? Math.min(days, end.get(Calendar.DAY_OF_MONTH)) : days);
    }

    @Override
    protected void onSubmit(View submit) {
        Calendar picked = dateOf(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue());
        picked.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
        picked.set(Calendar.MINUTE, wheels[4].getValue());
        picked.set(Calendar.SECOND, wheels[5].getValue());
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(picked.getTime(), submit);
    }
}
