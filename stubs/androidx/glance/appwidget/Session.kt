// Stand-in for Glance's composition sessions (Glance is not served): one composition per widget instance on the
// Compose runtime, its result kept for the host (what a launcher would get as RemoteViews) and tests.
package androidx.glance.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.Emittable
import androidx.glance.EmittableApplier
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.LocalSize
import androidx.glance.LocalState
import androidx.glance.state.PreferencesGlanceStateDefinition
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Counts the session coroutines running at this moment, on any thread. */
private class Running : ThreadContextElement<Unit> {
    companion object Key : CoroutineContext.Key<Running> {
        val count = AtomicInteger()
    }

    override val key: CoroutineContext.Key<*> get() = Key
    override fun updateThreadContext(context: CoroutineContext) { count.incrementAndGet() }
    override fun restoreThreadContext(context: CoroutineContext, oldState: Unit) { count.decrementAndGet() }
}

/**
 * Runs each frame at once with the current time, where Glance paces the frames of its sessions.
 */
private object ImmediateFrameClock : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(System.nanoTime())
}

object AppWidgetSessions {
    private val pending = AtomicInteger()
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "glance-session").apply { isDaemon = true } }
    internal val scope = CoroutineScope(SupervisorJob() + executor.asCoroutineDispatcher() + Running())
    private val sessions = ConcurrentHashMap<Int, Session>()

    init {
        Snapshot.registerGlobalWriteObserver { scope.launch { Snapshot.sendApplyNotifications() } }
    }

    /** What the instance [appWidgetId] shows now, or null before its first update. */
    fun shown(appWidgetId: Int): Emittable? = sessions[appWidgetId]?.root

    internal suspend fun run(widget: GlanceAppWidget, context: Context, id: AppWidgetId) {
        pending.incrementAndGet()
        // Each update starts a new session and closes the one before, so provideGlance runs again
        // every time; Glance instead keeps a running session and only recomposes it.
        val session = Session(widget, context, id)
        try {
            sessions.put(id.appWidgetId, session)?.close()
            session.start()
        } finally {
            pending.decrementAndGet()
        }
        awaitQuiet { session.busy() }
    }

    /** Starts [block] now as pending session work, so that [awaitIdle] waits for it. */
    internal fun launch(block: suspend () -> Unit) {
        pending.incrementAndGet()
        scope.launch { try { block() } finally { pending.decrementAndGet() } }
    }

    /** Waits until no session has work left: nothing pending or running, and no recomposition due. */
    suspend fun awaitIdle() = awaitQuiet { pending.get() > 0 || sessions.values.any { it.busy() } }

    private suspend fun awaitQuiet(busy: () -> Boolean) {
        // A session coroutine waiting here counts itself as running.
        val own = if (currentCoroutineContext()[Running] != null) 1 else 0
        var quiet = 0
        while (quiet < 5) {
            delay(20)
            quiet = if (busy() || Running.count.get() > own) 0 else quiet + 1
        }
    }

    @JvmStatic
    fun awaitIdleBlocking() = runBlocking { awaitIdle() }

    fun close(appWidgetId: Int) = sessions.remove(appWidgetId)?.close()
}

internal class Session(val widget: GlanceAppWidget, val context: Context, val id: AppWidgetId) :
    AbstractCoroutineContextElement(Session) {
    companion object Key : CoroutineContext.Key<Session>

    val root = Emittable("Root")
    private val scope = CoroutineScope(AppWidgetSessions.scope.coroutineContext + SupervisorJob() + ImmediateFrameClock)
    private val recomposer = Recomposer(scope.coroutineContext)
    private val composition = Composition(EmittableApplier(root), recomposer)

    fun busy() = recomposer.hasPendingWork

    fun start() {
        scope.launch {
            try {
                recomposer.runRecomposeAndApplyChanges()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                showError(e)
            }
        }
        scope.launch(this) {
            try {
                widget.provideGlance(context, id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                showError(e)
            }
        }
    }

    suspend fun setContent(content: @Composable () -> Unit) {
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(id.appWidgetId)
        val size = DpSize(
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH).dp,
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT).dp,
        )
        val state: Preferences = PreferencesGlanceStateDefinition.getDataStore(context, stateKey(id)).data.first()
        try {
            composition.setContent {
                CompositionLocalProvider(
                    LocalContext provides context,
                    LocalGlanceId provides id,
                    LocalSize provides size,
                    LocalAppWidgetOptions provides options,
                    LocalState provides state,
                    content = content,
                )
            }
        } catch (e: Exception) {
            showError(e)
        }
    }

    /** Shows errorUiLayout in place of the content, as Glance does when composing throws. */
    private fun showError(e: Exception) {
        composition.dispose()
        root.children.clear()
        val error = Emittable("ErrorUiLayout").apply { attributes["error"] = e.toString() }
        // Glance's errorUiLayout defaults to a built-in error layout, but here the default 0
        // leaves the ErrorUiLayout element with no text children.
        if (widget.errorUiLayout != 0) {
            // Keeps only the texts of the inflated layout's TextViews, where Glance sends the
            // whole layout to the launcher as RemoteViews.
            texts(LayoutInflater.from(context).inflate(widget.errorUiLayout, null)).forEach {
                error.children.add(Emittable("Text").apply { attributes["text"] = it })
            }
        }
        root.children.add(error)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun close() {
        composition.dispose()
        recomposer.cancel()
        scope.cancel()
    }
}

internal fun stateKey(id: AppWidgetId) = "appWidget-${id.appWidgetId}"
