/*
 * Process-wide singleton holding one single-thread executor, so submitted tasks run one at a time
 * in submission order.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
