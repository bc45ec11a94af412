package com.dalreno.made.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the last refresh time into a pattern such as "更新于 %s": only the time for today, month
 * and day for this year, the full date otherwise.
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String pattern;

    public DynamicTimeFormat(String pattern) {
        super("HH:mm", Locale.getDefault());
        this.pattern = pattern;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String timePattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            timePattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            timePattern = "MM-dd HH:mm";
        } else {
            timePattern = "HH:mm";
        }
        String time = new SimpleDateFormat(timePattern, Locale.getDefault()).format(date);
        return toAppendTo.append(String.format(pattern, time));
    }
}
