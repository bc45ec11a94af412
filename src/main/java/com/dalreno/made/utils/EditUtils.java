/*
 * Each setter replaces all filters on the field, so the filters set here are the only ones it
 * keeps.
 */
package com.dalreno.made.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input filters for text fields: no emoji (and, for names, no special characters), with an
 * optional maximum length.
 */
public class EditUtils {

    private static final Pattern EMOJI = Pattern.compile("[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{FE0F}\\x{200D}]");
    /**
     * Removes anything other than ASCII letters, digits and the basic CJK ideograph range.
     */
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9\\x{4E00}-\\x{9FA5}]");

    /**
     * Returning null keeps the typed text unchanged; otherwise the matches are dropped, so SPECIAL
     * turns a typed "a!b" into "ab".
     */
    private static InputFilter rejecting(final Pattern pattern) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                String kept = pattern.matcher(input).replaceAll("");
                return kept.equals(input) ? null : kept;
            }
        };
    }

    public static void setEtEmojiFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{rejecting(EMOJI)});
    }

    public static void setEtEmojiFilter(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{rejecting(EMOJI), new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The rejecting filter runs first, so maxLength counts only the characters it kept.
     */
    public static void setEtFilter(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{rejecting(SPECIAL), new InputFilter.LengthFilter(maxLength)});
    }
}
