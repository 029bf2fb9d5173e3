package app.threading;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import rx.plugins.SchedulerPlugins;
import rx.schedulers.ComputationTaskScheduler;
import rx.schedulers.IoTaskScheduler;
import rx.schedulers.NewThreadTaskScheduler;
import rx.schedulers.SharedTaskScheduler;
import rx.schedulers.TrampolineTaskScheduler;

public final class Schedulers {

    /**
     * Each field holds whatever the matching SchedulerPlugins init call returned for its supplier,
     * not necessarily the supplier's own scheduler.
     */
    static final Scheduler singleScheduler;
    static final Scheduler ioScheduler;
    static final Scheduler computationScheduler;
    static final Scheduler newThreadScheduler;

    static {
        // The single scheduler is backed by NewThreadHolder's scheduler, not by a scheduler of its
        // own.
        singleScheduler = SchedulerPlugins.initSingleScheduler(new SingleSupplier());
        ioScheduler = SchedulerPlugins.initIoScheduler(new IoSupplier());
        computationScheduler = SchedulerPlugins.initComputationScheduler(new ComputationSupplier());
        // Taken straight from SharedTaskScheduler, bypassing the plugin init and accessor hooks.
        newThreadScheduler = SharedTaskScheduler.instance();
        // The result is not stored. No accessor here returns the trampoline scheduler.
        SchedulerPlugins.initTrampolineScheduler(new TrampolineSupplier());
    }

    /**
     * Every call routes the stored scheduler through SchedulerPlugins, so the result can differ
     * between calls.
     */
    public static Scheduler ioScheduler() {
        return SchedulerPlugins.onIoScheduler(ioScheduler);
    }

    public static Scheduler computationScheduler() {
        return SchedulerPlugins.onComputationScheduler(computationScheduler);
    }

    public static Scheduler singleScheduler() {
        return SchedulerPlugins.onSingleScheduler(singleScheduler);
    }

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
     * Holder classes defer building each scheduler until its supplier first reads the holder's
     * field.
     */
    static final class TrampolineHolder {
        static final Scheduler scheduler = new TrampolineTaskScheduler();
    }

    static final class NewThreadHolder {
        static final Scheduler scheduler = new NewThreadTaskScheduler();
    }

    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class IoHolder {
        static final Scheduler scheduler = new IoTaskScheduler();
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
        static final Scheduler scheduler = new ComputationTaskScheduler();
    }
}
