/*
 * Exposes one mutable static integer resource identifier for lookup elsewhere.
 */
package com.android.app.animation;

public final class R$id {
    public static int ongoing_animation = 2131231459;
}
