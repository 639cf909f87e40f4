package androidx.compose.material3;

import androidx.compose.ui.window.SecureFlagPolicy;

public abstract class ModalNavigationRailProperties {
    public static final boolean initialized;

    static {
        // Always false; assigned only here.
        initialized = false;
        // Touches the companion so its class gets initialized.
        NavigationRailStyle.Companion.getClass();
        // Reading an enum constant also forces SecureFlagPolicy to initialize.
        SecureFlagPolicy securePolicy = SecureFlagPolicy.Inherit;
    }
}
