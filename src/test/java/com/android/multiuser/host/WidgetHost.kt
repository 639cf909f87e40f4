/*
 * Plays a widget host under Robolectric by driving the widget receiver. place binds an instance
 * with fixed size and category options, then sends an update broadcast straight to a receiver
 * built with a tracking dispatcher. settle waits for the main looper, every coroutine that
 * dispatcher ran and the Glance sessions, so that shown can read each instance's finished
 * emittable tree. labels, tap and describe walk that tree: tap finds the path to a labelled node,
 * runs the nearest click action and reports any started activity, new broadcast or user switch. An
 * instance must be placed and settled before it is read or tapped.
 */
package com.android.multiuser.host

import android.app.ActivityManager
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.UserInfo
import android.os.Bundle
import android.os.Looper
import android.os.UserManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import androidx.glance.AndroidResourceImageProvider
import androidx.glance.BackgroundModifier
import androidx.glance.BitmapImageProvider
import androidx.glance.Emittable
import androidx.glance.action.ActionModifier
import androidx.glance.appwidget.AppWidgetSessions
import androidx.glance.appwidget.action.RunCallbackAction
import androidx.glance.appwidget.action.StartActivityIntentAction
import androidx.glance.appwidget.action.runAction
import androidx.glance.layout.HeightModifier
import androidx.glance.layout.WidthModifier
import androidx.glance.semantics.SemanticsModifier
import androidx.glance.unit.FixedColorProvider
import com.android.multiuser.widget.MultiuserWidgetReceiver
import com.android.multiuser.widget.MultiuserWidgetUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowUserManager

/**
 * Plays the widget host (a launcher or the lock screen) for the example and the tests: places
 * instances through AppWidgetManager and the receiver's broadcasts, reads what each shows, and
 * delivers taps.
 */
class WidgetHost(val context: Application) {
    val manager: AppWidgetManager = AppWidgetManager.getInstance(context)
    val provider = ComponentName(context, MultiuserWidgetReceiver::class.java)

    init {
        // Each host is a new device, so the managers the widget cached from the last one go.
        MultiuserWidgetUtil.userManager = null
        MultiuserWidgetUtil.activityManager = null
        // Registers the receiver as an installed provider, so that bindAppWidgetId in place can
        // refer to it.
        shadowOf(manager).addInstalledProvider(AppWidgetProviderInfo().also { it.provider = provider })
    }

    /** Adds a full user to the device; user 0 is the system user and an admin. */
    fun addUser(id: Int, name: String) {
        // Every user gets FLAG_FULL, and only id 0 also gets ADMIN and PRIMARY; id 10, for
        // example, gets FLAG_FULL alone.
        val flags = UserInfo.FLAG_FULL or (if (id == 0) UserInfo.FLAG_ADMIN or UserInfo.FLAG_PRIMARY else 0)
        Shadow.extract<ShadowUserManager>(context.getSystemService(UserManager::class.java)).addUser(id, name, flags)
    }

    /** Places instance [id] of [widthDp] x [heightDp] in [category] and sends the host's update. */
    fun place(id: Int, widthDp: Int, heightDp: Int, category: Int = AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN) {
        // Min and max are equal, so the widget sees exactly one size per axis; 200x300 gives a
        // width of 200 and a height of 300.
        val options = Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, widthDp)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, heightDp)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, heightDp)
            putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, category)
        }
        manager.bindAppWidgetId(id, provider, options)
        // The update names only this id, so other instances are not redrawn; broadcast then
        // settles.
        broadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
    }

    /** The receiver's background work, so that the host can wait for it. */
    private val work = CopyOnWriteArrayList<Job>()
    /**
     * Records each coroutine's Job before handing the block to IO, so settle can join receiver
     * work that continues after onReceive returns.
     */
    private val dispatcher = object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            // The copy-on-write list lets IO threads add jobs while settle iterates; finished jobs
            // stay in the list, and joining them returns at once.
            context[Job]?.let { work += it }
            Dispatchers.IO.dispatch(context, block)
        }
    }

    /** Delivers [intent] to the widget's receiver, as the system does, and waits until every instance is drawn. */
    fun broadcast(intent: Intent) {
        // Each broadcast builds a new receiver, and all of them share the one tracking dispatcher.
        MultiuserWidgetReceiver(dispatcher).onReceive(context, intent.setComponent(provider))
        settle()
    }

    /**
     * The order matters: first the main looper runs posted work, then receiver jobs are joined,
     * then the Glance sessions drain, and a last idle runs whatever those posted back to the main
     * thread.
     */
    fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { work.forEach { it.join() } }
        AppWidgetSessions.awaitIdleBlocking()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Fails with the instance id when nothing has been drawn, for example before place.
     */
    fun shown(id: Int): Emittable = checkNotNull(AppWidgetSessions.shown(id)) { "instance $id shows nothing" }

    /** The labels of what instance [id] shows: texts and content descriptions, in order. */
    fun labels(id: Int): List<String> = shown(id).all().flatMap { listOfNotNull(it.attributes["text"] as String?, description(it)) }
        .filter { it.isNotEmpty() }

    /** The activity the last tap started, if any. */
    var lastStarted: Intent? = null

    /** Taps the element of instance [id] labelled [label] and tells what that did. */
    fun tap(id: Int, label: String): String {
        // path runs from the root to the target, so the reversed walk picks the closest node
        // carrying an ActionModifier; an image inside a clickable row, for example, taps the row.
        val target = path(shown(id), label) ?: error("instance $id shows no \"$label\":\n${describe(id)}")
        val action = target.reversed().firstNotNullOfOrNull { it.find<ActionModifier>() }?.action
            ?: error("\"$label\" is not clickable")
        // The current user and the broadcast count are taken before the action, so only what this
        // tap changes is reported afterwards.
        val user = ActivityManager.getCurrentUser()
        val broadcasts = shadowOf(context).broadcastIntents.size
        runAction(context, action)
        settle()
        // nextStartedActivity takes the queued start off the queue, so a later tap does not report
        // it again.
        val started = shadowOf(context).nextStartedActivity
        lastStarted = started
        val sent = shadowOf(context).broadcastIntents.drop(broadcasts)
        // Each outcome adds at most one line, and only the first new broadcast is named; with none
        // of them the result is "nothing happened".
        return listOfNotNull(
            started?.let { "started activity ${describe(it)}" },
            sent.firstOrNull()?.let { "sent broadcast ${describe(it)}" },
            ActivityManager.getCurrentUser().takeIf { it != user }?.let { "switched to user $it" },
        ).joinToString("\n").ifEmpty { "nothing happened" }
    }

    /**
     * Searches depth-first with children in order, so the first match wins; the list holds every
     * node from this one down to it, or is null when nothing matches.
     */
    private fun path(node: Emittable, label: String): List<Emittable>? =
        if (node.attributes["text"] == label || description(node) == label) listOf(node)
        else node.children.firstNotNullOfOrNull { child -> path(child, label)?.let { listOf(node) + it } }

    /**
     * A semantics contentDescription takes precedence over a plain contentDescription attribute.
     */
    private fun description(node: Emittable): String? =
        node.find<SemanticsModifier>()?.configuration?.properties?.get("contentDescription") as String?
            ?: node.attributes["contentDescription"] as String?

    /** What instance [id] shows, one element a line. */
    fun describe(id: Int): String = buildString { describe(shown(id), 0, this) }

    /**
     * Writes one line per node, indented two spaces per level, then recurses into each child one
     * level deeper.
     */
    private fun describe(node: Emittable, depth: Int, out: StringBuilder) {
        val parts = mutableListOf(node.kind)
        (node.attributes["text"] as String?)?.let { parts += "\"$it\"" }
        when (val image = node.attributes["provider"]) {
            is AndroidResourceImageProvider -> parts += "image=" + context.resources.getResourceEntryName(image.resId)
            is BitmapImageProvider -> parts += "image=photo ${image.bitmap.width}x${image.bitmap.height}"
        }
        description(node)?.takeIf { it.isNotEmpty() }?.let { parts += "desc=\"$it\"" }
        // A size modifier with no dp value prints fill, and a missing one prints wrap; for
        // example, size=fillx48dp.
        val width = node.find<WidthModifier>()?.let { it.width?.value?.toInt()?.toString() ?: "fill" }
        val height = node.find<HeightModifier>()?.let { it.height?.value?.toInt()?.toString() ?: "fill" }
        if (width != null || height != null) parts += "size=${width ?: "wrap"}x${height ?: "wrap"}dp"
        // A fixed background colour with alpha below 1 is read as the disabled look.
        if ((node.find<BackgroundModifier>()?.colorProvider as? FixedColorProvider)?.color?.alpha?.let { it < 1f } == true) {
            parts += "disabled"
        }
        when (val action = node.find<ActionModifier>()?.action) {
            is RunCallbackAction -> parts += "on tap: ${action.callbackClass.simpleName}${action.parameters}"
            is StartActivityIntentAction -> parts += "on tap: start ${describe(action.intent)}"
        }
        (node.attributes["error"] as String?)?.let { parts += "error=$it" }
        out.append("  ".repeat(depth)).append(parts.joinToString(" ")).append('\n')
        node.children.forEach { describe(it, depth + 1, out) }
    }

    /**
     * Uses the short component name, or the action when there is no component; flags are printed
     * in hex, so NEW_TASK gives 0x10000000.
     */
    fun describe(intent: Intent): String = buildString {
        append(intent.component?.flattenToShortString() ?: intent.action)
        intent.action?.let { append(" action=$it") }
        if (intent.flags != 0) append(" flags=0x" + Integer.toHexString(intent.flags))
        // Extras are sorted by key, so the output is the same from run to run.
        intent.extras?.let { extras -> extras.keySet().sorted().forEach { append(" $it=${extras.get(it)}") } }
    }

}
