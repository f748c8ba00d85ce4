package fr.beldelin.wear.watch.framework.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /** Data layer paths: the watch face config, the phone's battery and weather, the premium purchases. */
    public static final String PATH_CONFIG = "/config";
    public static final String PATH_BATTERY = "/battery";
    public static final String PATH_WEATHER = "/weather";
    public static final String PATH_PREMIUM = "/premium";

    /**
     * The day line: the weekday, abbreviated when small ("Wed" / "Wednesday"). forcedUs takes the
     * US names whatever the device's language.
     */
    public static String getWatchDate(boolean small, boolean forcedUs) {
        Locale locale = forcedUs ? Locale.US : Locale.getDefault();
        return new SimpleDateFormat(small ? "EEE" : "EEEE", locale).format(new Date());
    }

    /**
     * The month line with the day of the month: "Dec 17", or "17 Dec" in European order unless
     * forcedUs; the month abbreviated when small.
     */
    public static String getWatchMonth(boolean small, boolean european, boolean forcedUs) {
        Locale locale = forcedUs ? Locale.US : Locale.getDefault();
        String month = small ? "MMM" : "MMMM";
        String pattern = european && !forcedUs ? "d " + month : month + " d";
        return new SimpleDateFormat(pattern, locale).format(new Date());
    }

    /** The DataMap stored under path, or an empty one. */
    public static Task<DataMap> fetchDataMap(Context context, String path) {
        Uri uri = new Uri.Builder().scheme("wear").path(path).build();
        return Wearable.getDataClient(context).getDataItems(uri).continueWith(Runnable::run, task -> {
            DataMap map = new DataMap();
            DataItemBuffer items = task.getResult();
            for (DataItem item : items) {
                map.putAll(DataMapItem.fromDataItem(item).getDataMap());
            }
            items.release();
            return map;
        });
    }

    /** Stores map under path; the listeners of both sides get it. */
    public static void putDataMap(Context context, String path, DataMap map) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putAll(map);
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest().setUrgent());
    }

    /**
     * Adds changes to the stored config and stores it back; read and store run in one step once the
     * items are there, so two changes in a row both stay.
     */
    public static Task<DataMap> updateConfig(Context context, DataMap changes) {
        return fetchDataMap(context, PATH_CONFIG).continueWith(Runnable::run, task -> {
            DataMap config = task.getResult();
            config.putAll(changes);
            putDataMap(context, PATH_CONFIG, config);
            return config;
        });
    }
}
