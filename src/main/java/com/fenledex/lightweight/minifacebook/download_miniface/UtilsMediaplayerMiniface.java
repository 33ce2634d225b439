/*
 * Converts a done/total pair into a whole-number percentage for the download notification, after
 * truncating both values to thousands.
 */
package com.fenledex.lightweight.minifacebook.download_miniface;

public class UtilsMediaplayerMiniface {


    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = 0.0;
        // For example, 2500 of 10000 becomes 2 of 10, giving 20; a total under 1000 returns 0.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        if (totalSeconds <= 0) {
            return 0;
        }

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }

}
