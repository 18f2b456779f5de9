/*
 * Timer task that, on each run, sets the token action and the current tick count on the
 * broadcaster's shared tick intent, sends it, then advances the count.
 */
package com.app.framework.tools;

import java.util.TimerTask;

final class TickTask extends TimerTask {
	// =============================================
	// Attributes
	final TimerBroadcaster owner;
	
	// =============================================
	// Constructors
	TickTask(TimerBroadcaster parent) {
		owner = parent;
	}
	
	@Override
	public final void run() {
		owner.tickIntent.setAction(TimerBroadcaster.TOKEN_ACTION);
		owner.tickIntent.putExtra("tid", TimerBroadcaster.tickCount);
		owner.sender.send(owner.tickIntent);
		
		TimerBroadcaster.tickCount++;
	}
}
