/*
 * Builds the watch's main settings list. Each MainSettingsElement the subclass puts in mElements
 * becomes a row with its label and left icon, and tapping the row starts that element's activity.
 * The list is built at creation and again when the premium check completes, so labels can follow
 * the premium state. Creation also requests the body-sensor, activity-recognition and
 * Bluetooth-connect permissions.
 */
package fr.beldelin.wear.watch.frameworkwear.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.wearable.phone.PhoneDeviceType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fr.beldelin.wear.watch.framework.billing.Premium;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMainSettingsActivity extends Activity {
    protected final List<MainSettingsElement> mElements = new ArrayList<>();
    /**
     * Set in onCreate: true from API level 25 upward.
     */
    protected boolean mIsWear2 = true;
    protected boolean mIsIphone;
    private ListView mList;

    public static boolean canAccessPremiumSettings() {
        return Premium.isPremium();
    }

    protected abstract String getInAppPurchasePublicKey();

    protected abstract void initializeElements();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsWear2 = Build.VERSION.SDK_INT >= 25;
        mIsIphone = PhoneDeviceType.getPhoneDeviceType(this) == PhoneDeviceType.DEVICE_TYPE_IOS;
        mList = new ListView(this);
        mList.setId(android.R.id.list);
        // The row position indexes mElements, so the rows and the list must stay in the same
        // order.
        mList.setOnItemClickListener((p, v, i, id) -> startActivity(new Intent(this, mElements.get(i).mClass)));
        setContentView(mList);
        // The step, heart rate and disconnect vibration need them.
        requestPermissions(new String[]{Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BLUETOOTH_CONNECT}, 0);
        show();
        // The labels depend on the premium state: rebuilt once the purchases are checked.
        Premium.check(this, getInAppPurchasePublicKey()).addOnCompleteListener(this, task -> show());
    }

    private void show() {
        // mElements is not cleared here. Since show runs twice per creation, initializeElements
        // must leave exactly the wanted entries each time.
        initializeElements();
        mList.setAdapter(new ArrayAdapter<MainSettingsElement>(this, android.R.layout.simple_list_item_1, mElements) {
            @Override
            public View getView(int i, View convert, ViewGroup parent) {
                // The base adapter's TextView is reused, and its default text is replaced by the
                // element's string resource.
                TextView t = (TextView) super.getView(i, convert, parent);
                MainSettingsElement e = mElements.get(i);
                t.setText(e.mStringId);
                t.setCompoundDrawablesWithIntrinsicBounds(e.mDrawableId, 0, 0, 0);
                t.setCompoundDrawablePadding(16);
                return t;
            }
        });
    }

    /**
     * One row: the activity to start, and the icon and label resources.
     */
    public static class MainSettingsElement {
        public final Class<?> mClass;
        public final int mDrawableId;
        public final int mStringId;

        public MainSettingsElement(Class<?> clazz, int drawableId, int stringId) {
            mClass = clazz;
            mDrawableId = drawableId;
            mStringId = stringId;
        }
    }
}
