/*
 * Runs tasks on one shared thread pool fed by two endless loops. addTask puts work in a blocking
 * deque, and a dedicated loop thread drains it into the executor. addDelayTask gives an LTHttpTask
 * a 3-second delay and queues it in a DelayQueue, whose loop resubmits the task each time the
 * delay expires, until its retry count reaches its maximum. Tasks the executor rejects go back
 * into the deque through addTask. getInstance creates the single instance, and with it both loop
 * threads, on first use.
 */
package com.zenmelin.sdk.utils.net;

import com.zenmelin.sdk.utils.Log.Logs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LTThreadPoolManage {

    // 获取设备cpu的核心数
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    //线程池核心线程数
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    //线程池最大线程数
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    // 空闲线程的存活时间（秒）
    private static final int KEEP_ALIVE_SECONDS = 30;
    // 单例
    private static volatile LTThreadPoolManage threadPoolManage;
    /**
     * Holds retry tasks until their delay expires; DelayQueue requires LTHttpTask to implement
     * Delayed.
     */
    private DelayQueue<LTHttpTask> mDelayQueue = new DelayQueue<>();
    /**
     * Created without a capacity, so put does not wait for space.
     */
    private LinkedBlockingDeque<Runnable> mQueue = new LinkedBlockingDeque<>();
    /**
     * 从队列中取出任务交给线程池执行
     */
    public Runnable createThread = new Runnable() {
        Runnable runnable = null;
        @Override
        public void run() {
            while (true){
                try {
                    Logs.i("LTBaseSDKLog",  "createThread runrunrun >>>>");
                    // Blocks until addTask or the rejection handler queues a task.
                    runnable = mQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logs.i("LTBaseSDKLog",  "createThread111 runrunrun >>>>");
                mThreadPoolExecutor.execute(runnable);
            }
        }
    };
    /**
     * 重试机制开启延迟任务
     */
    public Runnable delayThread = new Runnable() {
        LTHttpTask ht = null;
        @Override
        public void run() {
            while (true){
                try {
                    // take returns a task only after the delay set in addDelayTask has passed.
                    ht = mDelayQueue.take();
                    if (ht.getRetryCount() < ht.getRetryMaxCount())
                    {
                        mThreadPoolExecutor.execute(ht);
                        // The count rises after each resubmission. With a maximum of 3 and a count
                        // starting at 0, the task is resubmitted at counts 0, 1 and 2 and then
                        // dropped.
                        ht.setRetryCount(ht.getRetryCount() + 1);
                        Logs.i("LTBaseSDKLog",  " == 重试机制=== " + ht.getRetryCount() + " " + System.currentTimeMillis());
                    }
                    else
                    {
                        Logs.i("LTBaseSDKLog",  " == 重试机制===  重试次数太多 放弃了 , 在最后一次的时候需要自己处理掉");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 线程池
     */
    private ThreadPoolExecutor mThreadPoolExecutor;

    /**
     * ThreadFactory实现对线程的命名，是一个线程创建的工厂方法
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // The counter is shared by all threads from this factory. The two loop threads are created
        // before any pool worker, so they are named #1 and #2.
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "LTThreadPool #" + mCount.getAndIncrement());
        }
    };

    /**
     * With this effectively unbounded queue, the executor queues extra work instead of starting
     * threads beyond the core size.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE);

    /**
     * 私有化，单例模式
     */
    private LTThreadPoolManage() {
        Logs.i("LTBaseSDKLog",  "ThreadPoolManage >>>>");
        // Core size is max(2, min(CPU_COUNT - 1, 4)), so 8 CPUs give 4 and 2 CPUs give 2. Maximum
        // is 2 * CPU_COUNT + 1, which is 17 for 8 CPUs. Idle threads above the core size end after
        // 30 seconds.
        mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue
                , sThreadFactory,
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        // A rejected task is put back on mQueue, so the feeder loop submits it
                        // again.
                        Logs.i("LTBaseSDKLog",  "线程池出现意外的时候，从这里抛出来 >>>>");
                        Logs.d("LTBaseSDKLog",  ">>>>executor" + executor.toString());
                        // 被拒绝的任务重新放回队列
                        addTask(r);
                    }
                });
        // Both loops never return, so each runs on its own thread outside the pool.
        sThreadFactory.newThread(createThread).start();
        sThreadFactory.newThread(delayThread).start();
    }

    /**
     * 获得线程池
     */
    public static LTThreadPoolManage getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads.
        if (threadPoolManage == null) {
            synchronized (LTThreadPoolManage.class) {
                if (threadPoolManage == null) {
                    threadPoolManage = new LTThreadPoolManage();
                }
            }
        }
        return threadPoolManage;
    }

    /**
     * 添加任务
     */
    public void addTask(Runnable runnable) {
        Logs.i("LTBaseSDKLog",  "addTaskaddTask >>>>");
        if (runnable != null) {
           try {
               mQueue.put(runnable);
           } catch (InterruptedException e)
           {
               e.printStackTrace();
           }
        }
    }

    /**
     * 添加延迟任务
     */
    public void addDelayTask(LTHttpTask task) {
        if (task != null) {
            // Each call resets the delay to 3000 ms before queueing, so every retry waits three
            // seconds.
            task.setDelayTime(3 * 1000);
            mDelayQueue.offer(task);
        }
    }
}
