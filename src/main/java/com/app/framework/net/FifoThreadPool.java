/*
 * Thread pool that runs waiting requests in arrival order. Requests that find no idle thread are
 * appended, and the oldest is taken first. A single instance is created lazily on first use.
 */
package com.app.framework.net;

import java.util.LinkedList;

public final class FifoThreadPool extends NetThreadPool {


  private static FifoThreadPool instance = null;

  private LinkedList<Request> queue = null;

  private FifoThreadPool() {
    super();
    queue = new LinkedList<Request>();
  }

  public static FifoThreadPool getInstance() {
    if (instance == null) {
      instance = new FifoThreadPool();
    }

    return instance;
  }

  @Override
  public final Request pollNextRequest() {
    Request nextRequest = null;
    if (queue != null && queue.size() > 0) {
      // Oldest first. Returns null when nothing is waiting.
      nextRequest = queue.removeFirst();
    }
    return nextRequest;
  }

  @Override
  public final void enqueueRequest(Request req) {
    queue.add(req);
  }
}
