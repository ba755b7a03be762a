/*
 * Lazily builds one shared TaskManager owning a TaskRunner, using double-checked locking on a
 * volatile field.
 */
package app.task;

import app.support.SharedBase;

public final class TaskManager extends SharedBase {

    public static volatile TaskManager instance = null;

    public final TaskRunner runner = new TaskRunner();

    public static TaskManager getInstance() {
        TaskManager result = instance;
        if (result != null) return result;

        synchronized(TaskManager.class) {
            // The field is re-read under the lock because another thread may have created the
            // instance after the first check.
            result = instance;
            if (result == null) {
                instance = new TaskManager();
                result = instance;
            }
        }
        return result;
    }

}
