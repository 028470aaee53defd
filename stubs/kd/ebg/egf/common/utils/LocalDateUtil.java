// Stand-in for the host gateway's date helpers.
package kd.ebg.egf.common.utils;

import java.time.LocalDate;

public class LocalDateUtil {
    public static String formatDate(LocalDate date) {
        return String.valueOf(date);
    }
}
