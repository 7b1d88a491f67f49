/*
 * Exposes a pending loading Future with get, replace and cancel operations.
 */
package app.div;

import java.util.concurrent.Future;

public interface LoadingTaskHost {
    void cancelLoadingTask();
    Future<?> getLoadingTask();
    void setLoadingTask(Future<?> task);
}
