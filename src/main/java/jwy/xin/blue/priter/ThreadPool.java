package jwy.xin.blue.priter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for printer work (connect, disconnect), so tasks run in the order added.
 */
public class ThreadPool {
    private static ThreadPool instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ThreadPool getInstantiation() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void addTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
