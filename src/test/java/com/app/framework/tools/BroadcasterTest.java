/*
 * Checks that Broadcaster delivers an action to a receiver registered through another Broadcaster
 * instance, ignores other actions and stops delivering after the receiver is unregistered.
 */
package com.app.framework.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadcasterTest {

    @Test
    public void deliversToRegisteredReceiverOnly() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<String>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Records the action and the tab extra together, so TAB_SELECT with tab 3 reads
                // TAB_SELECT3 and a missing extra shows as -1.
                received.add(intent.getAction() + intent.getIntExtra("tab", -1));
            }
        };
        Broadcaster listening = new Broadcaster(context, "TAB_SELECT");
        // A second instance sends, so delivery does not depend on using the same object.
        Broadcaster sending = new Broadcaster(context, "TAB_SELECT");
        listening.registerReceiver(receiver);

        sending.sendBroadcast(new Intent("TAB_SELECT").putExtra("tab", 3));
        // A different action must not reach the receiver.
        sending.sendBroadcast(new Intent("OTHER"));
        // Delivery goes through the main looper, so the looper is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("TAB_SELECT3", received.get(0));

        listening.unregisterReceiver(receiver);
        // After unregistering, the count stays at one.
        sending.sendBroadcast(new Intent("TAB_SELECT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
