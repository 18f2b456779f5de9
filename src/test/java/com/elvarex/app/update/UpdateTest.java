/*
 * Checks the update prompt against the local API server. Launcher.startHome opens Home, and the
 * server's last-version setting decides whether an alert appears. The alert's positive button must
 * then open a store page for the app. The second test makes the server fail and checks three
 * things: onUpdateError is reached, no popup appears, and Home keeps running. Each test restores
 * the server state in a finally block, so an assertion failure cannot leak into later tests.
 */
package com.elvarex.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.elvarex.app.front.HomeActivity;
import com.elvarex.app.tools.Updater;
import com.elvarex.host.ApiServer;
import com.elvarex.host.Launcher;
import com.elvarex.host.Screen;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void newerVersionIsOfferedAndOpensTheStore() {
        Launcher.startHome();
        Screen.settle();
        // Checks the baseline first, so a popup in the second half can only come from the changed
        // version.
        assertNull("same version: no popup", ShadowAlertDialog.getLatestAlertDialog());

        // Only the part after the colon, 1.1, shows up in the popup text asserted below.
        ApiServer.setLastVersion("2:1.1");
        try {
            // A fresh Home is launched because the popup is expected from a launch that sees the
            // new version.
            final Activity home = Launcher.startHome();
            Screen.until(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowAlertDialog.getLatestAlertDialog() != null;
                }
            });
            AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Version 1.1 is available. Update now?", shadowOf(popup).getMessage().toString());
            // The positive button must start an activity from home, which Robolectric records and
            // the test reads back below.
            popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screen.settle();
            Intent store = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The data string is the failure message, so a wrong link shows in the report; only
            // the suffix is checked.
            assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=com.elvarex.app"));
        } finally {
            ApiServer.setLastVersion(null);
        }
    }

    @Test
    public void failedCheckReachesOnUpdateErrorAndHomeGoesOn() {
        final Activity home = Launcher.startHome();
        // A one-element array lets the anonymous listener set a flag the test can read.
        final boolean[] failed = {false};
        ApiServer.setDown(true);
        try {
            Updater.checkUpdate(home, new Updater.IUpdateListener() {
                public void onUpdateResponse(Updater.UpdateResult result) {
                }

                public void onUpdateError(String errorMessage) {
                    failed[0] = true;
                }
            });
            // A second Home is built from the first one's intent while the failed check is being
            // reported; it must not end up finishing.
            Activity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().get();
            // The result of Screen.until is asserted, so the test fails if onUpdateError is never
            // reached.
            assertTrue(Screen.until(new Callable<Boolean>() {
                public Boolean call() {
                    return failed[0];
                }
            }));
            Screen.settle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertFalse(again.isFinishing());
        } finally {
            ApiServer.setDown(false);
        }
    }
}
