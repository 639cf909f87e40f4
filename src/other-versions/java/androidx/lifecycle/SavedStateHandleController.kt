/*
 * Keeps SavedStateHandle state for a ViewModelStoreOwner inside its SavedStateRegistry, under one
 * fixed key. getOrCreate registers a controller under that key unless one is already there, then
 * restores it once the lifecycle reaches CREATED, either at once or through an ON_CREATE observer.
 * performRestore merges the registry's state over any earlier restored state and forces a
 * StateHolder ViewModel to exist. saveState starts from that restored state and overlays each
 * handle's non-empty state by key. The isRestored flag blocks a second restore until the next
 * save.
 */
package androidx.lifecycle

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.internal.ProviderSavedStateValue

internal class SavedStateHandleController
private constructor(savedStateRegistryOwner: SavedStateRegistryOwner, viewModelStoreOwner: ViewModelStoreOwner) :
    SavedStateRegistry.SavedStateProvider,
    SavedStateRegistryOwner by savedStateRegistryOwner,
    ViewModelStoreOwner by viewModelStoreOwner {
    private var restoredState: Bundle? = null
    private var isRestored = false
    private var _stateHolder: StateHolder? = null

    val stateHolder: StateHolder
        get() {
            // A cleared holder is dropped from the cache, so a fresh StateHolder is fetched from
            // the store rather than reusing a dead one.
            if (_stateHolder?.isCleared == true) _stateHolder = null
            return _stateHolder
                ?: ViewModelProvider(
                        viewModelStore,
                        viewModelFactory {
                            initializer { StateHolder() }
                        },
                        viewModelCreationExtras,
                    )
                    .get(StateHolder::class)
                    .also { _stateHolder = it }
        }

    // Restores synchronously from the saved state registry. State consumed from the registry is
    // merged over any state restored before.
    fun performRestore() {
        if (isRestored) return
        // Consume the bundle per restoration
        val savedStateHandleState = savedStateRegistry.consumeRestoredStateForKey(SAVED_STATE_KEY)
        val newState = bundleOf()
        // Older restored state goes in first and the registry's state second, so the registry's
        // value wins when both hold the same key.
        restoredState?.also { newState.putAll(it) }
        savedStateHandleState?.also { newState.putAll(it) }
        restoredState = newState
        isRestored = true
        // Reading the getter alone puts the StateHolder into the ViewModelStore.
        stateHolder // trigger instantiation
    }

    override fun saveState(): Bundle {
        val newState = bundleOf()
        // Starting from restoredState keeps entries for handles no longer in the map. For example,
        // if {a, b} was restored and only handle a has non-empty state, the result has the new a
        // and the old b.
        restoredState?.also { newState.putAll(it) }
        stateHolder.handles.forEach { (key, value) ->
            val savedState = value.impl.container.saveState()
            if (!savedState.isEmpty) {
                newState.putBundle(key, savedState)
            }
        }
        // Clearing the flag lets the next performRestore consume the registry again.
        isRestored = false
        return newState
    }

    internal class StateHolder : ViewModel() {
        val handles = mutableMapOf<String, SavedStateHandle>()

        /**
         * The stateHolder getter reads this flag to decide whether to refetch the holder.
         */
        var isCleared = false
            private set

        override fun onCleared() {
            isCleared = true
        }
    }

    companion object {
        private const val SAVED_STATE_KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider"

        internal fun getOrCreate(
            savedStateRegistryOwner: SavedStateRegistryOwner,
            viewModelStoreOwner: ViewModelStoreOwner,
        ) {
            val savedStateRegistry = savedStateRegistryOwner.savedStateRegistry
            val savedStateProvider =
                savedStateRegistry.impl.container.getSavedStateValue(SAVED_STATE_KEY) as ProviderSavedStateValue?

            val existingController =
                savedStateProvider?.value?.let {
                    // Precondition: value can only be a SavedStateHandleController
                    it as? SavedStateHandleController
                        ?: error(
                            "The registered SavedStateProvider under SAVED_STATE_KEY is not of type SavedStateHandleController"
                        )
                }
            // A controller is already registered under the key, so this call adds nothing.
            if (existingController != null) return

            val controller = SavedStateHandleController(savedStateRegistryOwner, viewModelStoreOwner)

            // register savedStateProvider
            savedStateRegistryOwner.savedStateRegistry.registerSavedStateProvider(
                SAVED_STATE_KEY,
                controller,
            )

            val currentState = savedStateRegistryOwner.lifecycle.internalState
            // Restoring is only done at CREATED or later. Earlier than that, it waits for
            // ON_CREATE.
            if (currentState >= Lifecycle.State.CREATED) controller.performRestore()
            else
                savedStateRegistryOwner.lifecycle.addObserver(
                    object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            if (event == Lifecycle.Event.ON_CREATE) {
                                // The observer removes itself first, so this path triggers at most
                                // one restore.
                                source.lifecycle.removeObserver(this)
                                controller.performRestore()
                            }
                        }
                    }
                )
        }
    }
}
