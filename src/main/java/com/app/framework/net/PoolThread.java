/*
 * One worker thread with its own looper. submit waits until the looper is ready, records the
 * request as current and posts it to the worker handler, where WorkerCallback runs it. A non-null
 * current request marks the thread busy for the pool. The thread also keeps a main-looper handler
 * for its MainThreadCallback and the pool's handler for results.
 */
package com.app.framework.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class PoolThread extends HandlerThread {

  private WorkerCallback workerCallback = new WorkerCallback(this);

  private Handler workerHandler;

  Handler mainHandler;

  Handler resultHandler;

  Request currentRequest = null;

  private MainThreadCallback mainCallback = new MainThreadCallback(this);

  private int threadId;

  public PoolThread() {
    super(PoolThread.class.getSimpleName());
    createMainHandler();
  }

  public PoolThread(String name) {
    super(name, 1);
    createMainHandler();
  }

  private void createMainHandler() {
    mainHandler = new Handler(Looper.getMainLooper(), mainCallback);
  }

  public final void submit(Request req) {
    // A thread that has not started or has already quit ignores the request.
    if (isAlive()) {
      // Wait until the looper is prepared and the worker handler exists
      synchronized (this) {
        // The worker handler is created in onLooperPrepared on the new thread, so a submit right
        // after start must wait. notifyAll there ends this wait.
        while (isAlive() && workerHandler == null) {
          try {
            wait();
          } catch (InterruptedException e) {
          }
        }
      }
      // Set before posting, so findIdleThread sees the thread as busy at once.
      currentRequest = req;
      Message.obtain(workerHandler, 10, req).sendToTarget();
    }
  }

  @Override
  protected void onLooperPrepared() {
    super.onLooperPrepared();
    synchronized (this) {
      workerHandler = new Handler(getLooper(), workerCallback);
      notifyAll();
    }
  }

  @Override
  public boolean quit() {
    if (workerHandler != null) {
      // Drops posted requests that have not started yet, before the looper stops.
      workerHandler.removeMessages(10);
      workerHandler = null;
    }
    return super.quit();
  }

  public final boolean isBusy() {
    return currentRequest != null;
  }

  public final int getThreadId() {
    return threadId;
  }

  public final void setThreadId(int threadId) {
    this.threadId = threadId;
  }

  public final Request getCurrentRequest() {
    return currentRequest;
  }

  public final void setResultHandler(Handler resultHandler) {
    this.resultHandler = resultHandler;
  }

}
