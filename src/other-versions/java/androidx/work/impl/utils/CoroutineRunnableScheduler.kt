/*
 * Runs each runnable after a delay on a coroutine, keeping at most one pending job per runnable in
 * a map guarded by lock, so scheduling again replaces the earlier job and cancel stops it.
 */
package androidx.work.impl.utils

import androidx.work.RunnableScheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A [RunnableScheduler] implementation that uses a [CoroutineScope] and [CoroutineDispatcher] to
 * schedule the work using `delay`s.
 */
class CoroutineRunnableScheduler : RunnableScheduler {
    lateinit var coroutineScope: CoroutineScope
    lateinit var dispatcher: CoroutineDispatcher
    lateinit var jobs: MutableMap<Runnable, Job>
    /**
     * All four properties must be assigned before any call; jobs is read and changed only while
     * holding lock.
     */
    lateinit var lock: Any

    override fun scheduleWithDelay(delayInMillis: Long, runnable: Runnable) {
        synchronized(lock) {
            // Scheduling the same runnable twice keeps only the second delay.
            jobs.remove(runnable)?.cancel()
            jobs[runnable] = coroutineScope.launch(dispatcher) {
                val job = coroutineContext[Job]!!
                try {
                    // Cancelling during the delay skips run, but the finally block still runs.
                    delay(delayInMillis)
                    runnable.run()
                } finally {
                    synchronized(lock) {
                        if (jobs[runnable] == job) {
                            // Don't accidentally remove a new delayed job for the same runnable
                            jobs.remove(runnable)
                        }
                    }
                }
            }
        }
    }

    override fun cancel(runnable: Runnable) {
        synchronized(lock) {
            jobs.remove(runnable)?.cancel()
        }
    }
}
