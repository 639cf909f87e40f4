/*
 * Builds one shared Glance CustomColorProviders in which every color slot is bound to a color
 * resource id instead of a fixed color value. Each provider resolves its color from resources when
 * it is read, so the widget follows whatever those resources hold.
 */
package com.android.multiuser.widget.ui;

import androidx.glance.color.CustomColorProviders;
import androidx.glance.unit.ColorProviderKt;

public abstract class SystemUiColorProvidersKt {
    /**
     * Created once when the class loads and shared by all readers. The twenty-seven providers fill
     * the constructor's parameters by position, and all of them have the same type, so swapping
     * two arguments silently swaps their color roles without any compile error.
     */
    public static final CustomColorProviders SystemUiColorProviders = new CustomColorProviders(ColorProviderKt.ColorProvider(17171142), ColorProviderKt.ColorProvider(17171120), ColorProviderKt.ColorProvider(17171143), ColorProviderKt.ColorProvider(17171121), ColorProviderKt.ColorProvider(17171148), ColorProviderKt.ColorProvider(17171124), ColorProviderKt.ColorProvider(17171149), ColorProviderKt.ColorProvider(17171125), ColorProviderKt.ColorProvider(17171165), ColorProviderKt.ColorProvider(17171130), ColorProviderKt.ColorProvider(17171166), ColorProviderKt.ColorProvider(17171131), ColorProviderKt.ColorProvider(17171111), ColorProviderKt.ColorProvider(17171112), ColorProviderKt.ColorProvider(17171118), ColorProviderKt.ColorProvider(17171119), ColorProviderKt.ColorProvider(17171107), ColorProviderKt.ColorProvider(17171117), ColorProviderKt.ColorProvider(17171155), ColorProviderKt.ColorProvider(17171128), ColorProviderKt.ColorProvider(17171164), ColorProviderKt.ColorProvider(17171129), ColorProviderKt.ColorProvider(17171134), ColorProviderKt.ColorProvider(17171114), ColorProviderKt.ColorProvider(17171116), ColorProviderKt.ColorProvider(17171115), ColorProviderKt.ColorProvider(17170967));
}
