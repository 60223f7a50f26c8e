/*
 * Defines integer codes for how often a notification repeats and maps each code to a period length
 * in milliseconds. intervalTimeMillis uses fixed day counts, so a month is 30 days, a quarter 90
 * and a year 365. REPEAT_NONE and any code outside the list return 0.
 */
package com.elsarix.extension.notifications.notifications.data;

/**
 * Contains definitions for repeat intervals used in notifications
 */
public class NotificationRepeatInterval
{

    public static final int REPEAT_NONE             = 0;
    public static final int REPEAT_SECOND           = 1;
    public static final int REPEAT_MINUTE           = 2;
    public static final int REPEAT_HOUR             = 3;
    public static final int REPEAT_DAY              = 4;
    public static final int REPEAT_WEEKDAY          = 5;
    public static final int REPEAT_MONTH            = 6;
    public static final int REPEAT_QUARTER          = 7;
    public static final int REPEAT_YEAR             = 8;
    public static final int REPEAT_WEEK             = 9;
    public static final int REPEAT_FORTNIGHT        = 10;

    public static long intervalTimeMillis( int repeatInterval )
    {
        switch ( repeatInterval )
        {
            case REPEAT_SECOND:
                return 1 * 1000L;
            case REPEAT_MINUTE:
                return 60 * 1000L;
            case REPEAT_HOUR:
                return 60 * 60 * 1000L;
            case REPEAT_DAY:
                return 24 * 60 * 60 * 1000L;
            case REPEAT_WEEKDAY:
                // Weekday uses the same one-day length as day; this method does not skip weekends.
                return 24 * 60 * 60 * 1000L;
            case REPEAT_WEEK:
                // Arithmetic becomes long at 1000L, so large periods do not overflow an int. A
                // week is 86,400,000 × 7 = 604,800,000 ms, and a year reaches 31,536,000,000 ms,
                // which is beyond the int range.
                return 24 * 60 * 60 * 1000L * 7;
            case REPEAT_FORTNIGHT:
                return 24 * 60 * 60 * 1000L * 14;    // 1209600000
            case REPEAT_MONTH:
                return 24 * 60 * 60 * 1000L * 30;
            case REPEAT_QUARTER:
                return 24 * 60 * 60 * 1000L * 90;
            case REPEAT_YEAR:
                return 24 * 60 * 60 * 1000L * 365;
        }

        return 0;
    }


}
