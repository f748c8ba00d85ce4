package fr.beldelin.wear.watch.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * The text format of each widget type; a type without one shows its first value as it is, a type
 * without data an empty text.
 */
public class WidgetFormatter {
    private final Map<Integer, String> mFormats = new HashMap<>();

    public void addFormatter(int type, String format) {
        mFormats.put(type, format);
    }

    public String format(int type, Object... values) {
        String format = mFormats.get(type);
        if (values.length == 0) {
            return "";
        }
        return format == null ? String.valueOf(values[0]) : String.format(format, values);
    }
}
