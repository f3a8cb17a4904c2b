/*
 * Holds the fixed patterns used to write and parse dates exchanged with the server; Locale.CHINA
 * keeps digits and separators the same whatever the device's locale.
 */
package fun.dada.app;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats shared with the server.
 */
public final class DateFormats {

    public static final DateFormat BIRTHDAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private DateFormats() {
    }
}
