/*
 * Defines integer codes for how often a notification repeats and converts a code into a fixed
 * length in milliseconds.
 */
package com.elsarix.extension.pushnotifications.notifications.data;

public class NotificationRepeatInterval
{
    /**
     * No repeat, only happens once
     */
    public static final int REPEAT_NONE      = 0;

    public static final int REPEAT_SECOND    = 1;

    public static final int REPEAT_MINUTE    = 2;

    public static final int REPEAT_HOUR      = 3;

    public static final int REPEAT_DAY       = 4;

    public static final int REPEAT_WEEKDAY   = 5;

    public static final int REPEAT_MONTH     = 6;

    public static final int REPEAT_QUARTER   = 7;

    public static final int REPEAT_YEAR      = 8;

    public static final int REPEAT_WEEK      = 9;

    public static final int REPEAT_FORTNIGHT = 10;



    // TODO: Figure out what to do with months/quarter/year that has different length
    //
    public static long intervalTimeMillis(int interval)
    {
        // Months, quarters and years use fixed lengths of 30, 90 and 365 days. Intervals up to a
        // fortnight fit int arithmetic: 1000*60*60*24*14 = 1,209,600,000, below 2,147,483,647. A
        // 30-day month is 2,592,000,000, so those cases start from 1000L and compute in long.
        switch (interval)
        {
            case REPEAT_SECOND:
                return 1000;

            case REPEAT_MINUTE:
                return (1000 * 60);

            case REPEAT_HOUR:
                return (1000 * 60 * 60);

            case REPEAT_DAY:
            // A weekday repeat uses the same one-day step as a daily one.
            case REPEAT_WEEKDAY:
                return (1000 * 60 * 60 * 24);

            case REPEAT_WEEK:
                return (1000 * 60 * 60 * 24 * 7);

            case REPEAT_FORTNIGHT:
                return (1000 * 60 * 60 * 24 * 7 * 2);

            case REPEAT_MONTH:
                return (1000L * 60 * 60 * 24 * 30);

            case REPEAT_QUARTER:
                return (1000L * 60 * 60 * 24 * 30 * 3);

            case REPEAT_YEAR:
                return (1000L * 60 * 60 * 24 * 365);
        }
        // REPEAT_NONE and any unknown code both give 0.
        return 0;
    }
    
    
}
