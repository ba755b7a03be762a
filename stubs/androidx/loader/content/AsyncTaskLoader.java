package androidx.loader.content;

import java.util.concurrent.Semaphore;

import app.loader.LoaderInfo;

/**
 * Stand-in for the loader library's AsyncTaskLoader (not on the class path): the Loader state LoaderInfo and
 * LoaderViewModel use, and the semaphore of the Play services sign-in loader that extends it; it loads nothing.
 */
public class AsyncTaskLoader {
    public LoaderInfo listener;
    public boolean started;
    public boolean abandoned;
    public boolean reset;
    public boolean contentChanged;
    public LoadTask task;
    public final Semaphore semaphore = new Semaphore(0);

    public void cancelLoad() {
        task = null;
    }

    public void executePendingTask() {
    }

    /** AsyncTaskLoader.LoadTask: inert. */
    public static final class LoadTask {
        public LoadTask(AsyncTaskLoader loader) {
        }
    }
}
