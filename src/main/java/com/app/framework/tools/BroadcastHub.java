/*
 * Delivers intents between receivers inside the process without going through the system. All hubs
 * share one static list of receiver and hub pairs, guarded by locking on that list. A send reaches
 * every registered receiver whose hub lists the intent's action, and onReceive gets that hub's
 * context. sendBroadcast posts delivery to the main looper, while sendBroadcastSync delivers on
 * the calling thread; release drops one hub's registrations, unregisterReceiver drops a receiver
 * from every hub.
 */
package com.app.framework.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * In-process broadcasts: a receiver registered on a hub hears every intent sent through any hub
 * whose action is one of that hub's actions. sendBroadcast delivers later on the main thread,
 * sendBroadcastSync at once.
 */
public abstract class BroadcastHub {

    /**
     * Shared by all hubs; registering a receiver twice adds two pairs, so it is then called twice
     * per matching intent.
     */
    private static final ArrayList<Pair<BroadcastReceiver, BroadcastHub>> registrations = new ArrayList<Pair<BroadcastReceiver, BroadcastHub>>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected final Context context;

    protected final BroadcastHub broadcastManager = this;

    protected final BroadcastHub broadcaster = this;

    protected final BroadcastHub sender = this;

    protected BroadcastHub(Context context) {
        this.context = context;
    }

    public abstract String[] getActions();

    public void registerReceiver(BroadcastReceiver receiver) {
        synchronized (registrations) {
            registrations.add(new Pair<BroadcastReceiver, BroadcastHub>(receiver, this));
        }
    }

    public final void addReceiver(BroadcastReceiver receiver) {
        registerReceiver(receiver);
    }

    public final void addListener(BroadcastReceiver receiver) {
        registerReceiver(receiver);
    }

    /**
     * Drops every registration of the receiver, whichever hub made it.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (registrations) {
            // Runs backwards so removing index i does not shift entries still to be checked.
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i).first == receiver) {
                    registrations.remove(i);
                }
            }
        }
    }

    public final void removeReceiver(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    public final void removeListener(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    /**
     * Drops the registrations made through this hub.
     */
    public final void release() {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i).second == this) {
                    registrations.remove(i);
                }
            }
        }
    }

    public final void sendBroadcast(final Intent intent) {
        // Delivery happens on a later main-loop pass, so the registrations present at that moment
        // are the ones used.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcastSync(intent);
            }
        });
    }

    public final void send(Intent intent) {
        sendBroadcast(intent);
    }

    public final void broadcastAction(String action) {
        sendBroadcast(new Intent(action));
    }

    public final void sendBroadcastSync(Intent intent) {
        ArrayList<Pair<BroadcastReceiver, BroadcastHub>> targets;
        synchronized (registrations) {
            // Copies under the lock and delivers outside it, so a receiver may register or
            // unregister during onReceive without a ConcurrentModificationException.
            targets = new ArrayList<Pair<BroadcastReceiver, BroadcastHub>>(registrations);
        }
        for (Pair<BroadcastReceiver, BroadcastHub> target : targets) {
            // getActions is asked on every send, so a hub whose actions change affects later
            // deliveries; a null action matches only a null entry.
            if (Arrays.asList(target.second.getActions()).contains(intent.getAction())) {
                target.first.onReceive(target.second.context, intent);
            }
        }
    }
}
