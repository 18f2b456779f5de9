/*
 * Singleton that runs one java.util.Timer and broadcasts a numbered tick intent at a shared
 * interval to registered TimerReceivers. Registering a receiver folds 500 ms into the interval by
 * greatest common divisor and restarts the timer if the interval changed. It then broadcasts the
 * interval so receivers can work out their step. TickTask reads tickIntent, sender and the static
 * tickCount.
 */
package com.app.framework.tools;

import android.content.Context;
import android.content.Intent;

import com.app.framework.tools.format.MathUtils;

import java.util.Timer;

public final class TimerBroadcaster extends BroadcastHub {
	// =============================================
	// Constants
	public final static String		TOKEN_ACTION	= TimerBroadcaster.class.getPackage().toString() + ".TIMER_TOKEN";
	public final static String		INTERVAL_ACTION	= TimerBroadcaster.class.getPackage().toString() + ".TIMER_INTERVAL";

	// =============================================
	// Attributes
	private static TimerBroadcaster	instance		= null;
	/**
	 * This count is not reset when the timer restarts, so tick ids keep increasing across interval
	 * changes.
	 */
	static long						tickCount		= 0;
	private static int				intervalMs		= 10000;

	Intent							tickIntent		= null;
	private TickTask				tickTask		= null;
	private boolean					running			= false;
	private Timer					timer			= null;

	private TimerBroadcaster(Context context) {
		super(context);
		tickIntent = new Intent();
	}

	/**
	 * Lazy getInstance()
	 */
	public static TimerBroadcaster getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context rather than the caller's stops the singleton from
			// holding on to an activity.
			instance = new TimerBroadcaster(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public final String[] getActions() {
		return new String[] { TOKEN_ACTION, INTERVAL_ACTION };
	}

	/**
	 * Register a Broadcast Receiver and adjust Timer interval
	 */
	public final void registerReceiver(TimerReceiver broadcastReceiver) {
		int newIntervalMs = -1;

		addReceiver(broadcastReceiver);
		LogUtils.verbose("TIMER_BROADCASTER", "Receiver installed: " + broadcastReceiver.getTag() + " @ " + 500 + "ms");

		// Starting from 10000, gcd(10000, 500) is 500, so the first registration drops the
		// interval to 500 ms and starts the timer. Later registrations compute 500 again and skip
		// the restart.
		newIntervalMs = MathUtils.gcd(intervalMs, 500);
		if (intervalMs != newIntervalMs) {
			LogUtils.verbose("TIMER_BROADCASTER", "Interval has changed: " + intervalMs + " > " + newIntervalMs);
			intervalMs = newIntervalMs;

			if (running) {
				synchronized (this) {
					// A cancelled Timer cannot schedule again, so both the timer and its task are
					// discarded and rebuilt below.
					timer.cancel();
					timer.purge();
					timer = null;
					tickTask.cancel();
					tickTask = null;
					running = false;
				}
				LogUtils.verbose("TIMER_BROADCASTER", "Timer stopped");
			}
			if (!running) {
				synchronized (this) {
					tickTask = new TickTask(this);
					timer = new Timer("Timer Broadcaster");
					timer.scheduleAtFixedRate(tickTask, 0, intervalMs);
					running = true;
				}
				LogUtils.verbose("TIMER_BROADCASTER", "Timer started (interval: " + intervalMs + ")");
			}
		} else {
			LogUtils.verbose("TIMER_BROADCASTER", "Interval broadcast : " + intervalMs);
		}

		//
		// Let every TimerReceiver know about the chosen interval.
		Intent intervalAction = new Intent();
		intervalAction.setAction(INTERVAL_ACTION);
		intervalAction.putExtra("interval", intervalMs);
		sender.send(intervalAction);
	}
}
