/*
 * Thread pool that runs waiting requests newest first. Requests that find no idle thread are
 * appended, and the last one added is taken next. A single instance is created lazily.
 */
package com.app.framework.net;

import java.util.LinkedList;

public final class LifoThreadPool extends NetThreadPool {

  private static LifoThreadPool instance = null;

  private LinkedList<Request> queue = null;

  private LifoThreadPool() {
    super();
    queue = new LinkedList<Request>();
  }

  public static LifoThreadPool getInstance() {
    if (instance == null) {
      instance = new LifoThreadPool();
    }
    return instance;
  }

  @Override
  public final Request pollNextRequest() {
    Request nextRequest = null;
    if (queue != null && queue.size() > 0) {
      // Newest first. Returns null when the queue is empty.
      nextRequest = queue.removeLast();
    }
    return nextRequest;
  }

  @Override
  public final void enqueueRequest(Request req) {
    queue.add(req);
  }
}
