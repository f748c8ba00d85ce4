package android.support.wearable.phone;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the Wear support library's PhoneDeviceType (not served): the paired phone's kind, as
 * the pairing stored it in the global setting "paired_device_os_type" (unknown while unpaired).
 */
public class PhoneDeviceType {
    public static final int DEVICE_TYPE_ERROR_UNKNOWN = 0, DEVICE_TYPE_IOS = 2;

    public static int getPhoneDeviceType(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "paired_device_os_type", DEVICE_TYPE_ERROR_UNKNOWN);
    }
}
