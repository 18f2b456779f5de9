/*
 * Handler.Callback tied to one PoolThread; it handles only MSG_RESULT from SyncRequestExecutor and
 * returns false for other messages so the handler deals with them.
 */
package com.app.framework.net;

import android.os.Handler;
import android.os.Message;

import com.app.framework.net.listener.ResponseListener;

/**
 * Runs on the main looper: frees the PoolThread, asks its pool for the next queued request
 * (message 23), then calls onSuccess, or onFailure when the response holds an exception.
 */
final class MainThreadCallback implements Handler.Callback {
  final PoolThread owner;

  MainThreadCallback(PoolThread poolThread) {
    owner = poolThread;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    if (msg.what != SyncRequestExecutor.MSG_RESULT) {
      return false;
    }
    Response response = (Response) msg.obj;
    // Cleared before the listener runs, so the thread already counts as free when its pool hands
    // out the next request.
    owner.currentRequest = null;
    if (owner.resultHandler != null) {
      owner.resultHandler.sendEmptyMessage(23);
    }
    ResponseListener listener = response.getRequest().getListener();
    if (listener != null) {
      // An exception set on the response picks onFailure; status 400 and above arrives this way
      // too.
      if (response.getException() == null) {
        listener.onSuccess(response);
      } else {
        listener.onFailure(response);
      }
    }
    return true;
  }
}
