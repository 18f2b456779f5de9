/*
 * Base broadcast receiver that registers itself with TimerBroadcaster when constructed and calls
 * onTick on every step-th token. Its local interval is set to 500 ms, and each interval broadcast
 * divides this by the shared interval to get step. stop only suppresses ticks, while unregister
 * removes the receiver from the broadcaster.
 */
package com.app.framework.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class TimerReceiver extends BroadcastReceiver {
	// =============================================
	// Attributes
	protected String	tag			= getClass().getSimpleName().toUpperCase();

	private Context		context		= null;
	private int			intervalMs	= 5000;
	private int			step		= 1;
	private boolean		enabled		= true;

	// =============================================
	// Constructors

	/**
	 * @param context
	 * @param applicationId
	 */
	public TimerReceiver(Context context, String applicationId) {
		intervalMs = 500;
		this.context = context.getApplicationContext();
		tag = applicationId;
		TimerBroadcaster.getInstance(context).registerReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String theAction = intent.getAction();

		if (theAction.equalsIgnoreCase(TimerBroadcaster.INTERVAL_ACTION)) {
			int previousStep = step;
			int intervalms = intent.getIntExtra("interval", 10000);
			// With a local 500 ms and a broadcast of 500, step is 1 and every tick fires. A
			// broadcast of 250 gives step 2. A broadcast longer than 500 divides to 0, so step is
			// held at 1, and a broadcast of 0 would throw on the division.
			step = Math.max(1, Math.abs(intervalMs / intervalms));
			if (previousStep != step) {
				LogUtils.verbose(tag, "Interval received: " + intervalms + " / local step: " + step);
			}
		} else if (theAction.equalsIgnoreCase(TimerBroadcaster.TOKEN_ACTION)) {
			if (enabled) {
				if ((intent.getLongExtra("tid", 0) % step) == 0) {
					onTick();
				}
			}
		}
	}

	// =============================================
	// Methods
	public abstract void onTick();

	/**
	 * Can disable without unregiserting.
	 */
	public final void stop() {
		enabled = false;
	}

	/**
	 * @return the tag
	 */
	public final String getTag() {
		return tag;
	}

	public final void unregister() {
		TimerBroadcaster.getInstance(context).removeReceiver(this);
	}
}
