package nl.fulla.app;

import static nl.fulla.app.PlayInternalsTest.l;
import static app.compat.TaggedHolder.formatLogMessage;
import static app.search.BinarySearch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ContentInfo;
import android.view.View;
import android.widget.PopupWindow;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.lifecycle.*;
import app.compat.*;
import app.io.SwitchableIterable;
import app.loader.*;
import app.range.*;
import app.scheduler.*;
import app.key.StatusKey;
import app.shell.inject.DefaultScheduler;
import app.shell.inject.DefaultSchedulerFactory;
import app.tasks.*;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.crypto.tink.KeyStatus;
import coroutine.context.CombinedContext;
import kotlin.coroutines.*;
import kotlinx.coroutines.*;
import java.io.*;
import java.util.*;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app's copies of datatransport, androidx and Kotlin code, called as their library callers call them. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeCopiesTest {
    final Application app = RuntimeEnvironment.getApplication();

    static long query(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToNext();
            return cursor.getLong(0);
        }
    }

    @Test
    public void transportSchedulerBacksOffDropsAndReschedules() {
        SQLiteEventStore store = new SQLiteEventStore(app, null);
        SQLiteDatabase db = store.getDb();
        TransportContext cct = new TransportContext("cct");
        List<String> log = new ArrayList<>();
        WorkScheduler work = new WorkScheduler() {
            public Object get() { return this; }
            public void schedule(TransportContext context, int attempt, boolean force) { log.add(context.backendName + " attempt " + attempt); }
        };
        Uploader uploader = new Uploader(store, new i0_2(0), work, store, app) {
            public void logAndUpdateState(TransportContext context, int attempt) { log.add("upload " + attempt); }
        };

        HashMap<Priority, ConfigValue> values = new HashMap<>();
        values.put(Priority.DEFAULT, new ConfigValue(1000, 60_000));
        SchedulerConfig config = new SchedulerConfig(uploader.clock, values);
        long now = System.currentTimeMillis();
        Priority p = Priority.DEFAULT;
        assertEquals(l(1000L, 4000L, 10_905L, 60_000L), l(config.computeDelay(p, now, 1), config.computeDelay(p, now, 2), config.computeDelay(p, now, 3), config.computeDelay(p, now, 5)));
        // never before the target time
        assertEquals(30_000, config.computeDelay(p, System.currentTimeMillis() + 30_000, 1), 100);

        assertEquals(false, new ContextHasEventsTask(uploader, cct, 0).execute());
        // no ids: only the next request time is stored
        new IncrementAttemptsTask(uploader, Collections.emptyList(), cct, 500).execute();
        long next = query(db, "SELECT next_request_ms FROM transport_contexts WHERE backend_name = 'cct'");
        assertTrue(next >= now + 500 && next <= System.currentTimeMillis() + 500);
        for (Object[] event : new Object[][]{{"t1", 15}, {"t2", 0}, {"t2", 3}}) {
            db.execSQL("INSERT INTO events (context_id, transport_name, num_attempts) VALUES (?, ?, ?)", new Object[]{SQLiteEventStore.getTransportContextId(db, cct), event[0], event[1]});
        }
        assertEquals(true, new ContextHasEventsTask(uploader, cct, 0).execute());
        new IncrementAttemptsTask(uploader, (Iterable) new ContextHasEventsTask(uploader, cct, 1).execute(), cct, 500).execute();
        // the event at 16 attempts is dropped and counted for its transport
        assertEquals(l(2L, 5L, 1L), l(query(db, "SELECT COUNT(*) FROM events"), query(db, "SELECT SUM(num_attempts) FROM events"),
                query(db, "SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 't1' AND reason = 'MAX_RETRIES_REACHED'")));

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new SchedulingTask(uploader, cct, 2, () -> log.add("done")).run();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new SchedulingTask(uploader, cct, 2, () -> log.add("done")).run();
        assertEquals(l("upload 2", "done", "cct attempt 3", "done"), log);

        // an event handed to the runtime: decorated by its backend, stored and scheduled in the guard; unknown backends are dropped
        log.clear();
        Map<String, TransportBackend> backends = new HashMap<>();
        backends.put("cct", new CctTransportBackend() {
            public EventInternal decorate(EventInternal event) { log.add("decorate"); return event; }
        });
        DefaultScheduler runtime = (DefaultScheduler) new DefaultSchedulerFactory(() -> (Executor) Runnable::run, () -> new BackendRegistry(backends), work, () -> store, () -> store).get();
        new app.bridge.DispatchTask(runtime, cct, null, new EventInternal()).run();
        new app.bridge.DispatchTask(runtime, new TransportContext("none"), null, new EventInternal()).run();
        assertEquals(l(l("decorate", "cct attempt 1"), 3L), l(log, query(db, "SELECT COUNT(*) FROM events")));
    }

    static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        public Lifecycle getLifecycle() { return registry; }
    }

    @Test
    public void loaderLivesInItsViewModelAndIsTornDownWithIt() {
        ViewModelStore store = new ViewModelStore();
        TaggedHolder provider = new TaggedHolder(store, new ViewModelProvider.Factory() {
            public <T extends ViewModel> T create(Class<T> modelClass) { return modelClass.cast(new LoaderViewModel()); }
        });
        LoaderViewModel model = (LoaderViewModel) provider.createViewModel(LoaderViewModel.class);
        assertSame(model, provider.createViewModel(LoaderViewModel.class));
        assertEquals(Collections.singleton("androidx.lifecycle.ViewModelProvider.DefaultKey:app.loader.LoaderViewModel"), store.keys());
        assertThrows(IllegalArgumentException.class, () -> provider.createViewModel(new ViewModel() {}.getClass()));

        androidx.loader.content.AsyncTaskLoader task = new androidx.loader.content.AsyncTaskLoader();
        LoaderInfo info = new LoaderInfo(task);
        assertThrows(IllegalStateException.class, () -> new LoaderInfo(task));
        model.loaders.values[0] = info;
        model.loaders.size = 1;
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        androidx.loader.app.LoaderManagerImpl.LoaderObserver callbacks = new androidx.loader.app.LoaderManagerImpl.LoaderObserver();
        info.lifecycleOwner = owner;
        info.observer = callbacks;
        task.semaphore.release(2);
        info.observe(owner, callbacks);
        // an active observer starts the load with a fresh task and no leftover permits
        assertEquals(l(true, true, 0), l(task.started, task.task != null, task.semaphore.availablePermits()));
        info.setValue("rows");
        info.rebind();
        assertEquals(l(true, true), l(callbacks.deliveredData, info.hasActiveObservers()));
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        assertFalse(task.started);

        store.clear();
        assertEquals(l(null, true, false, 0, null), l(task.listener, task.reset, info.hasObservers(), model.loaders.size, model.loaders.values[0]));
    }

    @Test
    public void executorsRunInOrderAndPopupTasksApplyTheHostState() {
        ArrayDeque<Runnable> delegate = new ArrayDeque<>();
        SerialExecutor serial = new SerialExecutor(delegate::add);
        List<String> ran = new ArrayList<>();
        serial.execute(() -> ran.add("a"));
        serial.execute(() -> { ran.add("b"); throw new IllegalStateException(); });
        serial.execute(() -> ran.add("c"));
        assertEquals(1, delegate.size());
        delegate.poll().run();
        assertThrows(IllegalStateException.class, () -> delegate.poll().run());
        // the chain goes on after a failing task, and starts again when idle
        delegate.poll().run();
        serial.execute(() -> ran.add("d"));
        delegate.poll().run();
        assertEquals(l("a", "b", "c", "d"), ran);


        List<Integer> panels = new ArrayList<>();
        AppCompatDelegateImpl host = new AppCompatDelegateImpl() {
            public void doInvalidatePanelMenu(int featureId) { panels.add(featureId); }
        };
        host.invalidatePanelMenuFeatures = 1 | 4096;
        host.invalidatePanelMenuPosted = true;
        new PopupShowTask(host, 0).run();
        assertEquals(l(l(0, 108), 0, false), l(panels, host.invalidatePanelMenuFeatures, host.invalidatePanelMenuPosted));
        Activity activity = Robolectric.setupActivity(Activity.class);
        host.actionModeView = new View(activity);
        host.actionModeView.setVisibility(View.GONE);
        host.actionModePopup = new PopupWindow(host.actionModeView);
        host.subDecor = activity.getWindow().getDecorView();
        new PopupShowTask(host, 1).run();
        assertEquals(l(true, View.VISIBLE, 1f), l(host.actionModePopup.isShowing(), host.actionModeView.getVisibility(), host.actionModeView.getAlpha()));
    }

    @Test
    public void receivedContentKeepsOnlyWhatTheViewLeft() {
        View view = new View(app);
        String[] types = {"text/*"};
        ClipData clip = ClipData.newPlainText("label", "text");
        ReceivedContent content = new ReceivedContent(new TaggedHolder(new ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).build()));
        view.setOnReceiveContentListener(types, (v, payload) -> payload);
        assertSame(content, ViewContentReceiver.performReceiveContent(view, content));
        assertArrayEquals(types, ViewContentReceiver.getReceiveContentMimeTypes(view));
        view.setOnReceiveContentListener(types, (v, payload) -> null);
        assertNull(ViewContentReceiver.performReceiveContent(view, content));
        view.setOnReceiveContentListener(types, (v, payload) -> new ContentInfo.Builder(payload).setSource(ContentInfo.SOURCE_APP).build());
        ContentInfoProvider left = ViewContentReceiver.performReceiveContent(view, content).provider;
        assertEquals(l(ContentInfo.SOURCE_APP, clip, true), l(left.getSource(), left.getClip(), left.toString().startsWith("ContentInfoCompat{")));
    }

    static List<Object> drain(Iterator<?> iterator) {
        List<Object> items = new ArrayList<>();
        while (iterator.hasNext()) items.add(iterator.next());
        return items;
    }

    @Test
    public void kotlinAndCollectionCopiesKeepTheirRules() {
        IntRange range = new IntRange(1, 3, 1);
        assertEquals(l(l(1, 2, 3), l(5), l(4, 2, 0)), l(drain(new IntRangeIterator(range.first, range.last, 1)), drain(new IntRangeIterator(5, 5, 1)), drain(new IntRangeIterator(4, 0, -2))));
        IntRangeIterator none = new IntRangeIterator(IntRange.EMPTY.first, IntRange.EMPTY.last, 1);
        assertFalse(none.hasNext());
        assertThrows(NoSuchElementException.class, none::nextInt);
        assertEquals(l("1..3", 34, true, false, true, -1), l(range.toString(), range.hashCode(), range.equals(new IntRange(1, 3, 1)), range.equals(new IntRange(1, 4, 1)),
                IntRange.EMPTY.equals(new IntRange(5, 2, 1)), new IntRange(5, 2, 1).hashCode()));

        int[] ints = {1, 3, 5, 7, 99};
        long[] longs = {10, 20, 30};
        // within the first size elements: the index, else the complement of the insertion point
        assertEquals(l(2, ~2, ~4, ~0, 2, ~2), l(searchInt(4, 5, ints), searchInt(4, 4, ints), searchInt(4, 99, ints), searchInt(0, 1, EMPTY_INTS), searchLong(longs, 3, 30), searchLong(longs, 3, 25)));

        Iterator<?> lines = new SwitchableIterable(0, new BufferedReader(new StringReader("a\nb\n"))).iterator();
        assertTrue(lines.hasNext() && lines.hasNext());
        assertEquals(l("a", "b"), drain(lines));
        assertThrows(NoSuchElementException.class, lines::next);
        assertEquals(l("x", "y"), kotlin.sequences.SequencesKt.toList(new SwitchableIterable(0, new BufferedReader(new StringReader("x\ny")))));
        Reader broken = new Reader() {
            public int read(char[] buffer, int offset, int length) throws IOException { throw new IOException("disk"); }
            public void close() {}
        };
        assertThrows(IOException.class, () -> new SwitchableIterable(0, new BufferedReader(broken)).iterator().hasNext());
        SwitchableIterable once = new SwitchableIterable(1, l("p", "q").iterator());
        assertEquals(l(l("p", "q"), l()), l(drain(once.iterator()), drain(once.iterator())));

        CoroutineName name = new CoroutineName("a");
        CoroutineContext.Element job = NonCancellable.INSTANCE;
        CoroutineContext.Element dispatcher = Dispatchers.getUnconfined();
        CombinedContext context = new CombinedContext(job, name);
        assertEquals(l(name, job, null), l(context.get(CoroutineName.Key), context.get(Job.Key), context.get(ContinuationInterceptor.Key)));
        CoroutineContext three = context.plus(dispatcher);
        assertEquals("[" + name + ", " + job + ", " + dispatcher + "]", three.toString());
        CoroutineName renamed = new CoroutineName("b");
        CoroutineContext replaced = three.plus(renamed);
        assertSame(renamed, replaced.get(CoroutineName.Key));
        assertEquals(three.minusKey(CoroutineName.Key).plus(renamed), replaced);
        assertEquals(l(context, name, context), l(context.minusKey(ContinuationInterceptor.Key), context.minusKey(Job.Key), context.plus(EmptyCoroutineContext.INSTANCE)));
        assertEquals(l(context, context.hashCode()), l(new CombinedContext(name, job), new CombinedContext(name, job).hashCode()));
        assertNotEquals(context, three);

        StatusKey key = new StatusKey(KeyStatus.ENABLED, 7, "type", "prefix"), same = new StatusKey(KeyStatus.ENABLED, 7, "type", "prefix");
        assertEquals(l(key, key.hashCode()), l(same, same.hashCode()));
        assertNotEquals(new StatusKey(KeyStatus.DISABLED, 7, "type", "prefix"), key);
    }

    @Test
    public void taggedHolderChecksScopesAndFormatsLogs() throws IOException {
        TaggedHolder scopes = new TaggedHolder(24);
        scopes.checkStackEmpty();
        scopes.checkScope(3);
        ArrayDeque<Long> stack = (ArrayDeque<Long>) scopes.value;
        stack.push(-2L);
        scopes.checkScope(-2);
        assertThrows(IOException.class, () -> scopes.checkScope(3));
        stack.push(5L);
        scopes.checkScope(3);
        assertEquals("data item not completed, stackSize: 2 scope: 5", assertThrows(IOException.class, scopes::checkStackEmpty).getMessage());

        assertEquals(l("P : onError(5)", "P : 100%", "P : %d of [x]"), l(formatLogMessage("P", "onError(%d)", 5), formatLogMessage("P", "100%"), formatLogMessage("P", "%d of", "x")));
    }
}
