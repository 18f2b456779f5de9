/*
 * Runs requests on background PoolThreads and holds back those that find no idle thread. execute
 * runs a synchronous request inline when called off the main thread, gives a managed request a new
 * thread, hands other requests to an idle thread, or asks the subclass to queue them. The pool's
 * handler on the main looper passes its messages to PoolMessageHandler, which enqueues requests or
 * trims threads and runs the next queued one. Subclasses decide the queue order.
 */
package com.app.framework.net;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedList;

abstract class NetThreadPool {
    /**
     * Static, so thread names and ids stay distinct between the FIFO and LIFO pools.
     */
    private static int threadCounter = 0;
    /**
     * Target thread count that adjustThreadCount trims back to. execute can go above it for
     * managed requests.
     */
    private static int maxThreads = 4;

    /**
     * Keyed by thread id. Holds only threads this pool created.
     */
    private HashMap<Integer, PoolThread> threads = new HashMap<Integer, PoolThread>();

    protected LinkedList<Request> highQueue = new LinkedList<Request>();
    protected LinkedList<Request> mediumQueue = new LinkedList<Request>();
    protected LinkedList<Request> lowQueue = new LinkedList<Request>();

    private Handler mainHandler;

    protected NetThreadPool() {
        // The handler uses the main looper, so PoolMessageHandler runs on the main thread. The
        // constructor then starts maxThreads threads.
        mainHandler = new Handler(Looper.getMainLooper(), new PoolMessageHandler(this));
        adjustThreadCount();
    }

    /**
     * Moves the thread count toward maxThreads. When below, it adds the difference. When above, it
     * quits idle threads one at a time and leaves busy ones, so the pool can stay over the target
     * until a later call. Example: 6 threads with 2 busy and a target of 4 quits 2 idle threads.
     */
    void adjustThreadCount() {
        if (maxThreads > threads.size()) {
            int newThreads = maxThreads - threads.size();

            // Create new threads
            for (int i = 0; i < newThreads; i++) {
                createThread();
            }
        } else if (maxThreads < threads.size()) {
            int removeThreads = threads.size() - maxThreads;
            int threadId = -1;

            // Request an idle thread and shut it down
            for (int i = 0; i < removeThreads; i++) {
                // Searched again on each pass, because the thread found last time has just been
                // removed.
                threadId = findIdleThread();

                if (threadId >= 0) {
                    threads.get(threadId).quit();
                    threads.remove(threadId);
                }
            }
        }
    }

    /**
     * The id is the shared counter before it is incremented, so the first thread is named
     * NETTHREAD_0 and has id 0. Each thread gets the pool's main-looper handler for its results.
     */
    private int createThread() {
        String name = "NetThread_" + threadCounter;
        int threadId = threadCounter++;

        PoolThread thread = new PoolThread(name.toUpperCase());
        thread.setThreadId(threadId);
        thread.setResultHandler(mainHandler);
        thread.start();
        threads.put(threadId, thread);
        return threadId;
    }

    /**
     * Returns the id of the first non-busy thread in HashMap iteration order, or -1 when every
     * thread holds a request.
     */
    private final int findIdleThread() {
        int threadId = -1;

        for (PoolThread thread : threads.values()) {
            if (!thread.isBusy()) {
                threadId = thread.getThreadId();
                break;
            }
        }
        return threadId;
    }

    /**
     * Returns a response only on the synchronous path. Every other path returns null.
     */
    public Response execute(Request req) {
        Response response = null;
        // A synchronous request called from the main thread is not run inline; it takes the
        // asynchronous path below instead, so it does not block that thread.
        if (req.isSynchronous() && Looper.myLooper() != Looper.getMainLooper()) {
            response = SyncRequestExecutor.execute(req, mainHandler);
        } else {
            // The thread created here joins the pool even when that goes past maxThreads; once idle,
            // the next finished request quits it again.
            if (req.getListenerKind().equals(ListenerKind.MANAGED)) {
                // Requests with a managed listener get a new thread of their own
                dispatchToThread(req, createThread());
            } else {
                // Check if a thread is available for this request
                int threadId = findIdleThread();
                // A value of -1 means every thread is busy.
                if (threadId >= 0) {
                    // Pass this request to a free thread
                    dispatchToThread(req, threadId);
                } else {
                    // There is no thread available, add to stack
                    enqueueRequest(req);
                }
            }
        }
        return response;
    }

    /**
     * Returns false, and the request is not run, when no thread has this id.
     */
    private boolean dispatchToThread(Request req, int threadId) {
        boolean status = false;

        if (threads.containsKey(threadId)) {
            threads.get(threadId).submit(req);
            status = true;
        }
        return status;
    }

    /**
     * Lists each thread's name with its current request (null when idle), then the sizes of the
     * three priority lists.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Threads status:\n");
        for (PoolThread thread : threads.values()) {
            sb.append("\t");
            sb.append(thread.getName());
            sb.append(": ");
            sb.append(thread.getCurrentRequest());
            sb.append("\n");
        }
        sb.append("\n");
        sb.append("Stacks status:\n");
        sb.append("\nHIGH:\t\t" + highQueue.size());
        sb.append("\n MEDIUM:\t" + mediumQueue.size());
        sb.append("\n LOW:\t\t\t" + lowQueue.size());
        return sb.toString();
    }

    protected abstract Request pollNextRequest();

    protected abstract void enqueueRequest(Request req);
}
