/*
 * Converts between durations in milliseconds and display strings. getTimeInMilliSeconds parses a
 * day/hour/minute/second text into milliseconds. The formatting methods split a millisecond or
 * second count into days, hours, minutes and seconds with integer division, then print only the
 * units their style needs. The MM:SS helpers take whole seconds and zero-pad each field to two
 * digits. getTimeToTomorrow measures the gap from the platform clock to the next local midnight
 * and formats it with getTimeStringWithLetters. All members are static and keep no state.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.platform.PlatformService;

import java.util.Calendar;

public class Time {
    /**
     * Once spaces are removed, the text must hold units marked D, H, M and S in that order. For
     * example, "1D 2H 30M 0S" gives days=1, hour=2, minute=30, second=0, so (86400 + 7200 + 1800)
     * * 1000 = 95400000. The day part is optional: with no D, indexOfDay is -1 and the hour text
     * starts at index 0. H, M and S are required, because a missing one gives a -1 end index and
     * substring throws. The total is summed in float before the cast to long.
     */
    public static long getTimeInMilliSeconds(String dayString) {
        dayString = dayString.replace(" ", "");
        float days = 0.0f;
        float hour;
        float minute;
        float second;
        int indexOfDay = dayString.indexOf("D");
        int indexOfHour = dayString.indexOf("H");
        int indexOfMinute = dayString.indexOf("M");
        int indexOfSecond = dayString.indexOf("S");
        if (indexOfDay != -1) {
            days = Float.parseFloat(dayString.substring(0, indexOfDay));
        }
        hour = Float.parseFloat(dayString.substring(indexOfDay + 1, indexOfHour));
        minute = Float.parseFloat(dayString.substring(indexOfHour + 1, indexOfMinute));
        second = Float.parseFloat(dayString.substring(indexOfMinute + 1, indexOfSecond));
        float totalTime = ((days * 24.0f * 3600.0f) + (hour * 3600.0f) + (minute * 60.0f) + second) * 1000.0f;
        return (long) totalTime;
    }

    /**
     * Shows only the two largest units that apply, or fewer. For example, 90061000 ms is 90061 s,
     * giving hour=25, min=1, sec=1, then days=1 and hour=1, so the result is "1D: 1H". Sub-second
     * remainders are dropped and no field is zero-padded.
     */
    public static String getTimeStringTruncated(long timeInMilliSeconds) {
        int timeInSeconds = (int) (timeInMilliSeconds / 1000);
        int hour = timeInSeconds / 3600;
        int min = (timeInSeconds - (hour * 3600)) / 60;
        int sec = timeInSeconds - ((hour * 3600) + (min * 60));
        int days = hour / 24;
        hour = hour - (days * 24);
        if (days == 0) {
            if (hour == 0) {
                if (min == 0) {
                    if (sec == 0) {
                        return "INSTANT";
                    } else {
                        return "" + sec + "S";
                    }
                } else {
                    return "" + min + "M: " + sec + "S";
                }
            } else {
                return "" + hour + "H: " + min + "M";
            }
        } else {
            return "" + days + "D: " + hour + "H";
        }
    }

    /**
     * Uses the same split with no day unit, so hours keep counting past 23: 90061000 ms gives
     * "25h:1m". Under one second the result is "Instant".
     */
    public static String getTimeStringTruncatedIgnrDay(long timeInMilliSeconds) {
        int timeInSeconds = (int) (timeInMilliSeconds / 1000);
        int hour = timeInSeconds / 3600;
        int min = (timeInSeconds - (hour * 3600)) / 60;
        int sec = timeInSeconds - ((hour * 3600) + (min * 60));
        if (hour == 0) {
            if (min == 0) {
                if (sec == 0) {
                    return "Instant";
                } else {
                    return sec + "s";
                }
            } else {
                return min + "m:" + sec + "s";
            }
        } else {
            return hour + "h:" + min + "m";
        }
    }

    /**
     * Lists every unit from the largest non-zero one down to seconds. For example, 3725000 ms
     * gives "1H:2M:5S" and 90061000 ms gives "1D:1H:1M:1S".
     */
    public static String getTimeStringWithLetters(long timeInMilliSeconds) {
        int timeInSeconds = (int) (timeInMilliSeconds / 1000);
        int hour = timeInSeconds / 3600;
        int min = (timeInSeconds - (hour * 3600)) / 60;
        int sec = timeInSeconds - ((hour * 3600) + (min * 60));
        int days = hour / 24;
        hour = hour - (days * 24);
        if (days == 0) {
            if (hour == 0) {
                if (min == 0) {
                    if (sec == 0) {
                        return "Instant";
                    } else {
                        return "" + sec + "S";
                    }
                } else {
                    return "" + min + "M:" + sec + "S";
                }
            } else {
                return "" + hour + "H:" + min + "M:" + sec + "S";
            }
        } else {
            return "" + days + "D:" + hour + "H:" + min + "M:" + sec + "S";
        }
    }

    /**
     * Picks units the same way as getTimeStringWithLetters but separates them only by colons,
     * unpadded. So 3725000 ms gives "1:2:5", and anything under one second gives "0".
     */
    public static String getTimeStringWithoutLetters(long timeInMilliSeconds) {
        int timeInSeconds = (int) (timeInMilliSeconds / 1000);
        int hour = timeInSeconds / 3600;
        int min = (timeInSeconds - (hour * 3600)) / 60;
        int sec = timeInSeconds - ((hour * 3600) + (min * 60));
        int days = hour / 24;
        hour = hour - (days * 24);
        if (days == 0) {
            if (hour == 0) {
                if (min == 0) {
                    if (sec == 0) {
                        return "0";
                    } else {
                        return "" + sec;
                    }
                } else {
                    return "" + min + ":" + sec;
                }
            } else {
                return "" + hour + ":" + min + ":" + sec;
            }
        } else {
            return "" + days + ":" + hour + ":" + min + ":" + sec;
        }
    }

    /**
     * time / 1000 is long integer division done before widening to float, so 1500 returns 1.0, not
     * 1.5.
     */
    public static float getTimeInSec(long time) {
        return time / 1000;
    }

    /**
     * Minutes are not capped at 59, so 3725 seconds gives "62:05:" followed by two random digits
     * from PlatformService.nextInt. Zero gives "00:00:00" and a negative input returns null.
     */
    public static String getTimeString_MMSS(int seconds) {
        if (seconds < 0) {
            return null;
        }

        int secs = (seconds % 60);
        int mins = (seconds / 60);

        String theMin = (mins < 10 ? "0" : "") + mins;
        String theSec = (secs < 10 ? "0" : "") + secs;
        int theMilli = PlatformService.nextInt(0, 99);
        String milliS = (theMilli < 10 ? "0" + theMilli : "" + theMilli);
        return theMin + ":" + theSec + ":" + (seconds == 0 ? "00" : milliS);
    }

    /**
     * Works like the one-argument form, except that isMilliSecZero also forces the last field to
     * "00".
     */
    public static String getTimeString_MMSS(int seconds, boolean isMilliSecZero) {
        if (seconds < 0) {
            return null;
        }

        int secs = (seconds % 60);
        int mins = (seconds / 60);

        String theMin = (mins < 10 ? "0" : "") + mins;
        String theSec = (secs < 10 ? "0" : "") + secs;
        int theMilli = PlatformService.nextInt(0, 99);
        String milliS = (theMilli < 10 ? "0" + theMilli : "" + theMilli);
        return theMin + ":" + theSec + ":" + ((seconds == 0 || isMilliSecZero) ? "00" : milliS);
    }

    /**
     * Returns two zero-padded fields only, e.g. 65 seconds gives "01:05"; a negative input returns
     * null.
     */
    public static String getTimeString_MMSS_WithoutSpace(int seconds) {
        if (seconds < 0) {
            return null;
        }

        int secs = (seconds % 60);
        int mins = (seconds / 60);

        String theMin = (mins < 10 ? "0" : "") + mins;
        String theSec = (secs < 10 ? "0" : "") + secs;
        return theMin + ":" + theSec;
    }

    /**
     * Returns whole minutes, rounded down and padded to two digits: 125 gives "02 mins".
     */
    public static String getMins(int seconds) {
        if (seconds < 0) {
            return null;
        }

        int secs = (seconds % 60);
        int mins = (seconds / 60);

        String theMin = (mins < 10 ? "0" : "") + mins;
        return theMin + " mins";
    }

    /**
     * Moves a Calendar in the default time zone to the start of the next day, then subtracts the
     * current platform time. At 22:30:00 that leaves 5400000 ms, shown as "1H:30M:0S".
     */
    public static String getTimeToTomorrow() {
        long currentTime = PlatformService.currentTimeMillis();

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTime);
        now.add(Calendar.DAY_OF_MONTH, 1);
        now.set(Calendar.HOUR_OF_DAY, 00);
        now.set(Calendar.MINUTE, 00);
        now.set(Calendar.SECOND, 00);
        now.set(Calendar.MILLISECOND, 0);
        long millis2 = now.getTimeInMillis() - currentTime;
        return getTimeStringWithLetters(millis2);
    }
}
