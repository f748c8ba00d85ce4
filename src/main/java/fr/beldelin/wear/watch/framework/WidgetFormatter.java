package fr.beldelin.wear.watch.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * The text format of each widget type; a type without one shows its first value as it is.
 */
public class WidgetFormatter {
    private final Map<Integer, String> mFormats = new HashMap<>();

    public void addFormatter(int type, String format) {
        mFormats.put(type, format);
    }

    public String format(int type, Object... values) {
        String format = mFormats.get(type);
        if (format == null) {
            return values.length > 0 ? String.valueOf(values[0]) : "";
        }
        return String.format(format, values);
    }
}
