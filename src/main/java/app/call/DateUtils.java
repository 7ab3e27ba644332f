/*
 * Formats message and call timestamps in the device time zone using US-locale patterns.
 * formatRelativeDate picks the first label that applies, testing today, yesterday, same week and
 * same year in that order. Each test compares the timestamp with the current clock.
 */
package app.call;

import android.content.Context;

import app.core.StringRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /**
     * These are public mutable statics. Changing them alters the same-year and full-date output
     * and the day comparisons in isToday and isYesterday.
     */
    public static String monthDayPattern = "MM-dd";
    public static String fullDatePattern = "dd/MM/yyyy";

    public static String formatDate(long timestamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        return sdf.format(timestamp);
    }

    /**
     * Shows only the time for today, otherwise month/day plus time.
     */
    public static String formatTime(long timestamp) {
        String pattern = isToday(timestamp) ? "HH:mm" : "MM/dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        return sdf.format(new Date(timestamp));
    }

    /**
     * Yesterday is tested before same week, so it keeps its own label even inside the current
     * week.
     */
    public static String formatRelativeDate(Context context, long timestamp) {
        if (isToday(timestamp)) {
            return formatTime(timestamp);
        } else if (isYesterday(timestamp)) {
            return context.getApplicationContext().getResources().getString(StringRes.yesterday);
        } else if (isSameWeek(timestamp)) {
            int dayOfWeek = getDayOfWeek(timestamp);
            return getDayName(context.getApplicationContext(), dayOfWeek);
        } else if (isSameYear(timestamp)) {
            return formatDate(timestamp, monthDayPattern);
        } else {
            return formatDate(timestamp, fullDatePattern);
        }
    }

    /**
     * Hours are lost to the modulo: 3725 seconds is 62 minutes, kept as 2, giving 02:05. A null
     * argument throws on unboxing.
     */
    public static String formatMinutesSeconds(Long seconds) {
        long minutes = seconds / 60 % 60;
        long remainSeconds = seconds % 60;
        String minuteStr;
        if (minutes == 0) {
            minuteStr = "00";
        } else if (minutes <= 9) {
            minuteStr = "0" + minutes;
        } else {
            minuteStr = minutes + "";
        }
        minuteStr += ":";
        if (remainSeconds != 0) {
            if (remainSeconds <= 9) {
                minuteStr += "0" + remainSeconds;
            } else {
                minuteStr += remainSeconds + "";
            }
        } else {
            minuteStr += "00";
        }
        return minuteStr;
    }

    /**
     * Two instants match when they format to identical strings, so the pattern sets the
     * granularity.
     */
    public static boolean isSameDate(long timestamp, String pattern) {
        String givenDate = formatDate(timestamp, pattern);
        String currentDate = formatDate(System.currentTimeMillis(), pattern);
        return givenDate.equals(currentDate);
    }

    public static boolean isToday(long timestamp) {
        return isSameDate(timestamp, fullDatePattern);
    }

    /**
     * Formatting then parsing truncates both dates to midnight, so the difference is in whole
     * days. Yesterday gives true; today and future dates give false.
     */
    public static boolean isYesterday(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(fullDatePattern, Locale.US);
        String currentDate = sdf.format(System.currentTimeMillis());
        String givenDate = sdf.format(timestamp);
        try {
            Date start = sdf.parse(currentDate);
            Date end = sdf.parse(givenDate);
            long diff = start.getTime() - end.getTime();
            return diff > 0 && (diff <= 24 * 60 * 60 * 1000);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Requires both the week number and the year to match. US rules start weeks on Sunday.
     */
    public static boolean isSameWeek(long timestamp) {
        Calendar currentCalendar = Calendar.getInstance(Locale.US);
        Calendar givenCalendar = Calendar.getInstance(Locale.US);
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        givenCalendar.setTimeInMillis(timestamp);
        int currentWeek = currentCalendar.get(Calendar.WEEK_OF_YEAR);
        int givenWeek = givenCalendar.get(Calendar.WEEK_OF_YEAR);
        return currentWeek == givenWeek
                && currentCalendar.get(Calendar.YEAR) == givenCalendar.get(Calendar.YEAR);
    }

    /**
     * Returns Calendar constants, 1 for Sunday through 7 for Saturday.
     */
    public static int getDayOfWeek(long timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static boolean isSameYear(long timestamp) {
        Calendar currentCalendar = Calendar.getInstance(Locale.US);
        Calendar givenCalendar = Calendar.getInstance(Locale.US);
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        givenCalendar.setTimeInMillis(timestamp);
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int givenYear = givenCalendar.get(Calendar.YEAR);
        return currentYear == givenYear;
    }

    /**
     * Any value outside the seven Calendar day constants returns null.
     */
    public static String getDayName(Context context, int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                return context.getResources().getString(StringRes.monday);
            case Calendar.TUESDAY:
                return context.getResources().getString(StringRes.tuesday);
            case Calendar.WEDNESDAY:
                return context.getResources().getString(StringRes.wednesday);
            case Calendar.THURSDAY:
                return context.getResources().getString(StringRes.thursday);
            case Calendar.FRIDAY:
                return context.getResources().getString(StringRes.friday);
            case Calendar.SATURDAY:
                return context.getResources().getString(StringRes.saturday);
            case Calendar.SUNDAY:
                return context.getResources().getString(StringRes.sunday);
            default:
                return null;
        }
    }
}
