/*
 * Asks the capability client for reachable nodes with the companion capability and shows whether
 * one was found. When one is found, the button sends it a message. If getUrl() is null, the path
 * is "/open_config" with an empty payload; otherwise it is "/open_url" with the URL's UTF-8 bytes.
 * Subclasses change behaviour only through getUrl.
 */
package fr.beldelin.wear.watch.frameworkwear.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.R;

import java.nio.charset.StandardCharsets;

// Whether the phone app is reachable; its button asks it to open its config, or the store page of getUrl().
public class CompanionCheckActivity extends Activity {

    /**
     * Null selects the config message. Overriding this makes the button send a URL instead.
     */
    protected String getUrl() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 48, 32, 32);
        TextView status = new TextView(this);
        Button button = new Button(this);
        button.setText(R.string.companionOpen);
        // Stays disabled until a reachable node is found.
        button.setEnabled(false);
        layout.addView(status);
        layout.addView(button);
        setContentView(layout);
        String capability = ((AbstractWearApplication) getApplication()).getCompanionCapability();
        Wearable.getCapabilityClient(this).getCapability(capability, CapabilityClient.FILTER_REACHABLE).addOnSuccessListener(this, info -> {
            boolean found = !info.getNodes().isEmpty();
            status.setText(found ? R.string.companionFound : R.string.companionMissing);
            button.setEnabled(found);
            if (found) {
                // When several nodes are reachable, only the first in iteration order is used.
                Node node = info.getNodes().iterator().next();
                String url = getUrl();
                button.setOnClickListener(v -> {
                    Wearable.getMessageClient(this).sendMessage(node.getId(), url == null ? "/open_config" : "/open_url",
                            url == null ? new byte[0] : url.getBytes(StandardCharsets.UTF_8));
                    // Set as soon as the send starts, without waiting for the task's result.
                    status.setText(R.string.companionSent);
                });
            }
        });
    }
}
