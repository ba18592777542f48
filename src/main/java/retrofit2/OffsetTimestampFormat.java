/*
 * Creates a new formatter for date-times with a numeric zone offset, such as +0800.
 */
package retrofit2;

import java.time.format.DateTimeFormatter;

public abstract class OffsetTimestampFormat {
    public static DateTimeFormatter newFormatter() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    }
}
