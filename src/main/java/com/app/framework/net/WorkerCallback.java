/*
 * Runs each request posted to a PoolThread's worker looper through SyncRequestExecutor, passing
 * that thread's main-looper handler. Any other message code returns false, leaving the message
 * unhandled.
 */
package com.app.framework.net;

import android.os.Handler;
import android.os.Message;

final class WorkerCallback implements Handler.Callback {
  final PoolThread owner;

  WorkerCallback(PoolThread poolThread) {
    owner = poolThread;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    boolean status = false;
    switch (msg.what) {
      // Run the submitted request on this worker thread
      case 10:
        status = true;
        SyncRequestExecutor.execute((Request) msg.obj, owner.mainHandler);
        break;
    }
    return status;
  }
}
