/*
 * Converts millisecond durations into a whole percentage and into a minutes:seconds string, and
 * turns a percentage back into milliseconds.
 */
package com.telrivan.rmutrlearnnext.model;

public class Utilities {
    /**
     * Both times are cut to whole seconds before dividing, so 30500 of 120000 ms gives 30/120 =
     * 25. A total under 1000 ms makes the divisor 0, which gives NaN (returned as 0) or Infinity
     * (returned as Integer.MAX_VALUE).
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;
        // return percentage
        return percentage.intValue();
    }

    /**
     * Minutes are not padded, and hours appear only when nonzero: 65000 ms gives 1:05, and 3725000
     * ms gives 1:2:05.
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    /**
     * Reverses the percentage, cutting the total to whole seconds first: progress 50 of 200500 ms
     * gives 100 s, which is returned as 100000 ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }
}
