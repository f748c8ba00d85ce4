package fr.beldelin.wear.watch.framework;

import java.util.HashMap;
import java.util.Map;

/** Each widget type's text format; without one the first value as is, without data "". */
public class WidgetFormatter {
    private final Map<Integer, String> mFormats = new HashMap<>();

    public void addFormatter(int type, String format) {
        mFormats.put(type, format);
    }

    public String format(int type, Object... values) {
        String format = mFormats.get(type);
        return values.length == 0 ? "" : format == null ? String.valueOf(values[0]) : String.format(format, values);
    }
}
