package com.app.framework.net;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main looper. Returning false lets the Handler's own handleMessage run after this.
 */
public final class PoolMessageHandler implements Handler.Callback {
  final NetThreadPool pool;

  protected PoolMessageHandler(NetThreadPool pool) {
    this.pool = pool;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    switch (msg.what) {
      // Queue the request carried by the message
      case 22: {
        Request req = (Request) msg.obj;
        pool.enqueueRequest(req);
        break;
      }

      // Quit idle threads past maxThreads, then run the next queued request, if any
      case 23: {
        pool.adjustThreadCount();
        Request req = pool.pollNextRequest();
        if (req != null) {
          // If no thread is idle, execute puts the request back into the queue.
          pool.execute(req);
        }
        break;
      }
    }
    return false;
  }
}
