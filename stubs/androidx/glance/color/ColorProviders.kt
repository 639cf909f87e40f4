// Stand-in for androidx.glance.color.ColorProviders (Glance is not served): the Material colour roles of a theme.
package androidx.glance.color

import androidx.glance.unit.ResourceColorProvider

/**
 * Each role must be a ResourceColorProvider here, while Glance's ColorProviders holds any
 * ColorProvider, so a fixed colour fits there but not in this stub.
 */
open class ColorProviders(
    @JvmField val primary: ResourceColorProvider,
    @JvmField val onPrimary: ResourceColorProvider,
    @JvmField val primaryContainer: ResourceColorProvider,
    @JvmField val onPrimaryContainer: ResourceColorProvider,
    @JvmField val secondary: ResourceColorProvider,
    @JvmField val onSecondary: ResourceColorProvider,
    @JvmField val secondaryContainer: ResourceColorProvider,
    @JvmField val onSecondaryContainer: ResourceColorProvider,
    @JvmField val tertiary: ResourceColorProvider,
    @JvmField val onTertiary: ResourceColorProvider,
    @JvmField val tertiaryContainer: ResourceColorProvider,
    @JvmField val onTertiaryContainer: ResourceColorProvider,
    @JvmField val error: ResourceColorProvider,
    @JvmField val errorContainer: ResourceColorProvider,
    @JvmField val onError: ResourceColorProvider,
    @JvmField val onErrorContainer: ResourceColorProvider,
    @JvmField val background: ResourceColorProvider,
    @JvmField val onBackground: ResourceColorProvider,
    @JvmField val surface: ResourceColorProvider,
    @JvmField val onSurface: ResourceColorProvider,
    @JvmField val surfaceVariant: ResourceColorProvider,
    @JvmField val onSurfaceVariant: ResourceColorProvider,
    @JvmField val outline: ResourceColorProvider,
    @JvmField val inverseOnSurface: ResourceColorProvider,
    @JvmField val inverseSurface: ResourceColorProvider,
    @JvmField val inversePrimary: ResourceColorProvider,
    @JvmField val widgetBackground: ResourceColorProvider,
)

class CustomColorProviders(
    primary: ResourceColorProvider, onPrimary: ResourceColorProvider, primaryContainer: ResourceColorProvider,
    onPrimaryContainer: ResourceColorProvider, secondary: ResourceColorProvider, onSecondary: ResourceColorProvider,
    secondaryContainer: ResourceColorProvider, onSecondaryContainer: ResourceColorProvider, tertiary: ResourceColorProvider,
    onTertiary: ResourceColorProvider, tertiaryContainer: ResourceColorProvider, onTertiaryContainer: ResourceColorProvider,
    error: ResourceColorProvider, errorContainer: ResourceColorProvider, onError: ResourceColorProvider,
    onErrorContainer: ResourceColorProvider, background: ResourceColorProvider, onBackground: ResourceColorProvider,
    surface: ResourceColorProvider, onSurface: ResourceColorProvider, surfaceVariant: ResourceColorProvider,
    onSurfaceVariant: ResourceColorProvider, outline: ResourceColorProvider, inverseOnSurface: ResourceColorProvider,
    inverseSurface: ResourceColorProvider, inversePrimary: ResourceColorProvider, widgetBackground: ResourceColorProvider,
) : ColorProviders(
    primary, onPrimary, primaryContainer, onPrimaryContainer, secondary, onSecondary, secondaryContainer,
    onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, error, errorContainer, onError,
    onErrorContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, outline,
    inverseOnSurface, inverseSurface, inversePrimary, widgetBackground,
)
