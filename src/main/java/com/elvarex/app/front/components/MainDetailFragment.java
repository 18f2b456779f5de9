/*
 * Base fragment for screens that show the current media of the shared MediaDetailManager. onStart
 * attaches a subclass receiver to the manager's broadcasts, creates a Broadcaster over the
 * manager's actions on which the manager hears requests, and broadcasts the subclass action.
 * onResume shows media that already has details, or requests them again. onStop detaches both, and
 * onDestroyView drops the references.
 */
package com.elvarex.app.front.components;

import android.content.BroadcastReceiver;
import android.os.Bundle;

import com.app.framework.front.MainFragment;
import com.app.framework.medias.Media;
import com.app.framework.tools.Broadcaster;
import com.elvarex.app.conf.App;

public abstract class MainDetailFragment extends MainFragment {

    protected BroadcastReceiver receiver = null;
    protected Broadcaster broadcaster = null;
    public MediaDetailManager detailManager = null;
    public boolean active = false;
    protected boolean paused = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        detailManager = MediaDetailManager.getInstance(App.getContext());
        receiver = createReceiver();
        // A fresh Broadcaster is made each start and released in onStop, so requests flow only
        // while the fragment is started.
        broadcaster = new Broadcaster(App.getContext(), detailManager.getActions());

        // register for access to media information
        detailManager.registerWithBroadcaster(receiver, broadcaster);

        // request media informations
        broadcaster.broadcastAction(getActionName());
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        boolean request_info = true;
        // Requests again unless media exists and hasMediaDetails is true; in that case
        // onMediaReady runs directly and nothing is broadcast.
        if (detailManager.getMedia() != null) {
            if (hasMediaDetails()) {
                onMediaReady();
                request_info = false;
            }
        }

        if (request_info) {
            // request media informations
            broadcaster.broadcastAction(getActionName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregister for media information access
        detailManager.unregisterReceiver(receiver);
        // Released after unregistering, and recreated in the next onStart.
        broadcaster.release();

        // Cleared here; this class never sets active to true.
        active = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // clear references to avoid leaks
        broadcaster = null;
        receiver = null;
        detailManager = null;
    }

    protected abstract void onMediaReady();

    protected abstract BroadcastReceiver createReceiver();

    protected abstract boolean hasMediaDetails();

    protected abstract String getActionName();

    public final Media getMedia(){
        // Null-safe, returning null once onDestroyView has cleared detailManager.
        return (detailManager != null) ? detailManager.getMedia() : null;
    }
}
