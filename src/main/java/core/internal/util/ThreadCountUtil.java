/*
 * Derives a bounded thread-pool size from the CPU count.
 */
package core.internal.util;

@SuppressWarnings("unused")
public class ThreadCountUtil {

    private static final String TAG = "ThreadCountUtil";

    private static final int DEFAULT_MAX = 25;
    private static final int DEFAULT_MIN = 5;
    private static final double RATIO = 6.5;

    public static int getThreadCount() {
        // Cores times 6.5, rounded, clamped to 5..25. For example, 1 core gives 7 and 2 give 13,
        // while 4 give 26, which is capped at 25.
        final int returnValue = (int) Math.round(Runtime.getRuntime().availableProcessors() * RATIO);
        return returnValue >= DEFAULT_MAX ? DEFAULT_MAX : returnValue <= DEFAULT_MIN ? DEFAULT_MIN : returnValue;
    }
}
