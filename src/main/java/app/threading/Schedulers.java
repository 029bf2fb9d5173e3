/*
 * Creates the application's RxJava schedulers once, in the static initializer, by passing lazy
 * suppliers to the RxJava plugin init hooks. Those hooks call the supplier unless an init handler
 * is installed. The io, computation and single accessors pass the stored instance through the
 * matching plugin hook on every call, so hooks set later still apply.
 */
package app.threading;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

public final class Schedulers {

    static final Scheduler singleScheduler;
    static final Scheduler ioScheduler;
    static final Scheduler computationScheduler;
    static final Scheduler newThreadScheduler;

    static {
        // Each init call runs its supplier here, so all four schedulers exist once this class is
        // loaded, unless an init handler supplies its own.
        singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleSupplier());
        ioScheduler = RxJavaPlugins.initIoScheduler(new IoSupplier());
        computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
        // Built through the plugin init hook; TrampolineSupplier supplies a new-thread scheduler.
        newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new TrampolineSupplier());
    }

    public static Scheduler ioScheduler() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    public static Scheduler computationScheduler() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    public static Scheduler singleScheduler() {
        return RxJavaPlugins.onSingleScheduler(singleScheduler);
    }

    /**
     * Unlike the other accessors, this skips the plugin hook, so a new-thread handler set through
     * RxJavaPlugins does not change the returned instance.
     */
    public static Scheduler newThreadScheduler() {
        return newThreadScheduler;
    }

    static final class TrampolineSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return TrampolineHolder.scheduler;
        }
    }

    /**
     * Holder classes build their scheduler when the JVM first initializes the class, so each
     * supplier returns the same instance every time.
     */
    static final class TrampolineHolder {
        static final Scheduler scheduler = new NewThreadScheduler();
    }

    /**
     * Holds a SingleScheduler, which SingleSupplier returns for the single scheduler slot.
     */
    static final class NewThreadHolder {
        static final Scheduler scheduler = new SingleScheduler();
    }

    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class IoHolder {
        static final Scheduler scheduler = new IoScheduler();
    }


    static final class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    static final class ComputationHolder {
        static final Scheduler scheduler = new ComputationScheduler();
    }
}
