/*
 * Checks an ID string by its shape, its birth date and, for the 18-character form, its check
 * character. The region code and the sequence are never looked at. validDate is shared by both
 * forms.
 */
package com.welvavan.miyu.chat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Mainland resident ID numbers: 18 characters (6-digit region, yyyyMMdd birth date, 3-digit
 * sequence, ISO 7064 MOD 11-2 check character) or the old 15-digit form (yyMMdd birth date).
 */
public final class IdcardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdcardValidator() {
    }

    public static boolean isValidatedAllIdcard(String id) {
        if (id == null) {
            return false;
        }
        // Upper-casing lets a lowercase 'x' check character pass.
        id = id.trim().toUpperCase(Locale.ROOT);
        if (id.length() == 15) {
            // The 15-digit form has no check character, and its two-digit year is read as 19xx.
            return id.matches("\\d{15}") && validDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !id.matches("\\d{17}[0-9X]") || !validDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // A weighted sum of 189 gives 189 % 11 = 2, so the last character must be 'X'.
        return CHECK[sum % 11] == id.charAt(17);
    }

    private static boolean validDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects impossible days, such as a 30th of February, instead of
        // rolling them over.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // The date must also lie before now and not before 1900; comparing as strings works
            // because both are eight digits.
            return date != null && date.before(new Date()) && yyyyMMdd.compareTo("19000101") >= 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
