/*
 * Runs requests on a fixed thread pool and hands their results back on the main thread. add
 * registers the request, numbers it, starts the pool if needed and submits it. process performs it
 * through Network, parses it, and posts either a response or an error to the main Handler, where
 * the request is finished. mCurrentRequests holds each added request until it is finished, so
 * cancelAll can reach it, and sequence numbers come from one atomic counter.
 */
package hk.melvono.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求队列：在工作线程中执行请求并解析，在主线程中把结果交给请求的监听者。
 */
public class RequestQueue {

    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    /**
     * Starts at 0; incrementAndGet makes the first request's number 1.
     */
    private final AtomicInteger mSequenceGenerator = new AtomicInteger();
    /**
     * Guarded by its own monitor, because add, cancelAll and finish can run on different threads.
     */
    private final Set<Request<?>> mCurrentRequests = new HashSet<>();
    private final Network mNetwork;
    private final int mThreadPoolSize;
    /**
     * Bound to the main looper, so deliverResponse and deliverError always run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;

    public RequestQueue(Network network, int threadPoolSize) {
        this.mNetwork = network;
        this.mThreadPoolSize = threadPoolSize;
    }

    public RequestQueue(Network network) {
        this(network, DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    /**
     * Calling start again first shuts down the old pool with shutdownNow, which interrupts any
     * running tasks, and then builds a new one.
     */
    public synchronized void start() {
        stop();
        final AtomicInteger count = new AtomicInteger();
        mExecutor = Executors.newFixedThreadPool(mThreadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Threads are named Volley-Network-1, Volley-Network-2 and so on, and run one step
                // below normal priority.
                Thread t = new Thread(r, "Volley-Network-" + count.incrementAndGet());
                t.setPriority(Thread.NORM_PRIORITY - 1);
                return t;
            }
        });
    }

    public synchronized void stop() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    public int getSequenceNumber() {
        return mSequenceGenerator.incrementAndGet();
    }

    /**
     * The request joins mCurrentRequests before it is submitted, so cancelAll can reach it even
     * before a worker picks it up.
     */
    public <T> Request<T> add(final Request<T> request) {
        request.setRequestQueue(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        request.setSequence(getSequenceNumber());
        ExecutorService executor;
        // Reading mExecutor under the queue's lock, and starting the pool lazily, lets add work
        // without an explicit start and see the pool as the last start or stop left it.
        synchronized (this) {
            if (mExecutor == null) start();
            executor = mExecutor;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                process(request);
            }
        });
        return request;
    }

    private <T> void process(final Request<T> request) {
        // A request canceled before its turn is finished without touching the network or any
        // listener.
        if (request.isCanceled()) {
            request.finish();
            return;
        }
        long start = System.currentTimeMillis();
        try {
            NetworkResponse networkResponse = mNetwork.performRequest(request);
            // Parsing runs here on the worker thread; a failed Response carries its own error and
            // goes down the error path.
            final Response<T> response = request.parseNetworkResponse(networkResponse);
            if (response.isSuccess()) {
                postResponse(request, response);
            } else {
                postError(request, response.error);
            }
        } catch (VolleyError error) {
            // The elapsed time covers the network call and any parsing done up to the failure.
            error.setNetworkTimeMs(System.currentTimeMillis() - start);
            postError(request, request.parseNetworkError(error));
        } catch (Exception e) {
            // Any other exception, such as a runtime error while parsing, is wrapped, so the error
            // path always hands listeners a VolleyError.
            VolleyError error = new VolleyError(e);
            error.setNetworkTimeMs(System.currentTimeMillis() - start);
            postError(request, error);
        }
    }

    private <T> void postResponse(final Request<T> request, final Response<T> response) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancel is checked again on the main thread because it may have happened while
                // the request ran; finish runs either way, so the request always leaves the set.
                if (!request.isCanceled()) {
                    request.deliverResponse(response.result);
                }
                request.finish();
            }
        });
    }

    private void postError(final Request<?> request, final VolleyError error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    request.deliverError(error);
                }
                request.finish();
            }
        });
    }

    public void cancelAll(RequestFilter filter) {
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    /**
     * Tags are compared by identity, not equals, so the same object that was passed to setTag must
     * be given here.
     */
    public void cancelAll(final Object tag) {
        if (tag == null) {
            // A null tag is refused because every request without a tag would otherwise match it.
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request.getTag() == tag;
            }
        });
    }

    <T> void finish(Request<T> request) {
        // Reached through Request.finish, on the main thread after delivery or on a worker for a
        // request that was canceled before it ran.
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }
}
