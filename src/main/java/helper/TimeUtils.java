package helper;

/**
 * Player times: the position as a percentage, and a time as "mm:ss" ("h:mm:ss" for items of an
 * hour or more).
 */
public class TimeUtils {

    public static int getProgressPercentage(long position, long duration) {
        if (duration <= 0 || position <= 0) return 0;
        return (int) Math.min(100, position * 100 / duration);
    }

    public static String formatTime(long time, long duration) {
        long s = Math.max(0, time) / 1000;
        return duration >= 3600000 ? String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format("%02d:%02d", s / 60, s % 60);
    }
}
