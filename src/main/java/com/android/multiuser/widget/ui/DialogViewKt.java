/*
 * Renders an alert dialog from a DialogViewModel, with its title and message as text, a lock icon,
 * a dismiss button, and a confirm button only when positiveButtonText is non-null. The outer
 * function and each slot lambda open with the same kind of skip test, reusing prior output when
 * their flags show nothing changed. The dismiss and confirm callbacks are wrapped, and the
 * wrappers are kept in remembered slots so the dialog sees stable identities; a wrapper is rebuilt
 * only when something it captures changes. After composing, the function registers itself to rerun
 * with the same arguments when its scope is invalidated.
 */
package com.android.multiuser.widget.ui;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.AndroidAlertDialog_androidKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.android.multiuser.widget.viewmodel.DialogViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Holds only the static DialogView composable.
 */
public abstract class DialogViewKt {
    /**
     * onDismiss runs on a dismiss request and from the dismiss button; onConfirm gets the model's
     * actionIntent on confirm. changed holds the caller's change flags, bit 0 forcing a rerun.
     */
    public static final void DialogView(final DialogViewModel dialogViewModel, final Function0 onDismiss, final Function1 onConfirm, Composer composer, final int changed) {
        // Assumes the runtime passes a ComposerImpl; any other Composer makes this cast fail.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Opened here and closed by endRestartGroup below on both the skip path and the compose
        // path, so the group always stays balanced.
        composerImpl.startRestartGroup(-266611893);
        // Three flag bits per parameter: 2 or 4 for the model, 16 or 32 for onDismiss, 128 or 256
        // for onConfirm, the lower value meaning unchanged.
        int dirty = (composerImpl.changedInstance(dialogViewModel) ? 4 : 2) | changed | (composerImpl.changedInstance(onDismiss) ? 32 : 16) | (composerImpl.changedInstance(onConfirm) ? 256 : 128);
        // Skips only when every parameter carries its unchanged bit (2+16+128=146) and bit 0 is
        // clear; the mask 147 is those bits plus bit 0.
        if (!composerImpl.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            // Keeps what the last composition emitted for this group without running the body
            // again.
            composerImpl.skipToGroupEnd();
        } else {
            // 112 covers onDismiss's bits; 32 means it changed since the last composition.
            boolean dismissChanged = (dirty & 112) == 32;
            // Remembered slots are read in call order, so adding or moving a remember step here
            // shifts which stored value each read returns.
            Object rememberedValue = composerImpl.rememberedValue();
            // Keeping the same wrapper across recompositions stops AlertDialog from seeing a new
            // onDismissRequest each time; it is rebuilt only when onDismiss changes.
            if (dismissChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new Function0() {
                    @Override
                    public final Object invoke() {
                        // Forwards to the onDismiss this wrapper captured; a new onDismiss gets a
                        // new wrapper through the check above.
                        onDismiss.invoke();
                        return Unit.INSTANCE;
                    }
                };
                composerImpl.updateRememberedValue(rememberedValue);
            }
            // Passed to AlertDialog as its dismiss request; the dismiss button below keeps a
            // separate wrapper of its own.
            final Function0 dismissRequest = (Function0) rememberedValue;
            // Confirm slot; it captures the model and onConfirm, so each run of its body sees
            // their current values.
            Function2 confirmButton = new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    ComposerImpl composer2 = (ComposerImpl) obj;
                    int i2 = ((Integer) obj2).intValue();
                    // Same skip test as the outer function, applied to this lambda's own change
                    // flags.
                    if (!composer2.shouldExecute((i2 & 3) != 2, i2 & 1)) {
                        composer2.skipToGroupEnd();
                    } else {
                        // Read once per run, so the null check and the button label use the same
                        // value.
                        final String positiveButtonText = dialogViewModel.positiveButtonText;
                        if (positiveButtonText == null) {
                            // A null text opens an empty group under a different key than the
                            // button branch, letting the runtime tell the two shapes apart.
                            composer2.startReplaceGroup(40601944);
                        } else {
                            composer2.startReplaceGroup(40601945);
                            Object rememberedValue2 = composer2.rememberedValue();
                            // Rebuilt when onConfirm or the model changes, since both are
                            // captured; actionIntent is read at click time.
                            if (composer2.changed(onConfirm) | composer2.changedInstance(dialogViewModel) || rememberedValue2 == Composer.Companion.getEmpty()) {
                                rememberedValue2 = new Function0() {
                                    @Override
                                    public final Object invoke() {
                                        onConfirm.invoke(dialogViewModel.actionIntent);
                                        return Unit.INSTANCE;
                                    }
                                };
                                composer2.updateRememberedValue(rememberedValue2);
                            }
                            // The button's content is a nested lambda that only draws
                            // positiveButtonText; the null and false arguments leave the rest of
                            // the button at library defaults.
                            ButtonKt.Button((Function0) rememberedValue2, null, false, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1443618267, true, new Function3() {
                                @Override
                                public final Object invoke(Object obj3, Object obj4, Object obj5) {
                                    RowScopeInstance rowScope = (RowScopeInstance) obj3;
                                    ComposerImpl composer3 = (ComposerImpl) obj4;
                                    int i3 = ((Integer) obj5).intValue();
                                    if (!composer3.shouldExecute((i3 & 17) != 16, i3 & 1)) {
                                        composer3.skipToGroupEnd();
                                    } else {
                                        TextKt.Text_Nvy7gAk(positiveButtonText, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer3, 0, 0, 2046);
                                    }
                                    return Unit.INSTANCE;
                                }
                            }, composer2, 54), composer2, 805306368, 510);
                        }
                        // Closes whichever replace group the branch above opened.
                        composer2.endReplaceGroup();
                    }
                    return Unit.INSTANCE;
                }
            };
            // Keeps one composable lambda instance across recompositions, updated to the latest
            // body, so AlertDialog does not treat the slot as new each time.
            Function2 rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(117211539, true, confirmButton, composerImpl, 54);
            Function2 dismissButton = new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    ComposerImpl composer2 = (ComposerImpl) obj;
                    int i2 = ((Integer) obj2).intValue();
                    if (!composer2.shouldExecute((i2 & 3) != 2, i2 & 1)) {
                        composer2.skipToGroupEnd();
                    } else {
                        // This wrapper is keyed on onDismiss alone, since that is all it captures.
                        boolean onDismissChanged = composer2.changed(onDismiss);
                        Object rememberedValue2 = composer2.rememberedValue();
                        if (onDismissChanged || rememberedValue2 == Composer.Companion.getEmpty()) {
                            rememberedValue2 = new Function0() {
                                @Override
                                public final Object invoke() {
                                    onDismiss.invoke();
                                    return Unit.INSTANCE;
                                }
                            };
                            composer2.updateRememberedValue(rememberedValue2);
                        }
                        // The label comes from a shared singleton rather than from the model, so
                        // it does not vary with the dialog's content.
                        ButtonKt.OutlinedButton((Function0) rememberedValue2, null, false, null, null, null, null, ComposableSingletonsDialogViewKt.closeButtonLabel, composer2, 805306368, 126);
                    }
                    return Unit.INSTANCE;
                }
            };
            Function2 rememberComposableLambda2 = ComposableLambdaKt.rememberComposableLambda(-830840427, true, dismissButton, composerImpl, 54);
            Function2 title = new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    ComposerImpl composer2 = (ComposerImpl) obj;
                    int i2 = ((Integer) obj2).intValue();
                    if (!composer2.shouldExecute((i2 & 3) != 2, i2 & 1)) {
                        composer2.skipToGroupEnd();
                    } else {
                        // The title is read from the model each time this slot runs.
                        TextKt.Text_Nvy7gAk(dialogViewModel.title, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer2, 0, 0, 2046);
                    }
                    return Unit.INSTANCE;
                }
            };
            Function2 rememberComposableLambda3 = ComposableLambdaKt.rememberComposableLambda(-1778892393, true, title, composerImpl, 54);
            Function2 text = new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    ComposerImpl composer2 = (ComposerImpl) obj;
                    int i2 = ((Integer) obj2).intValue();
                    if (!composer2.shouldExecute((i2 & 3) != 2, i2 & 1)) {
                        composer2.skipToGroupEnd();
                    } else {
                        // The message is drawn with a different Text overload than the title.
                        TextKt.Text_Z58ophY(dialogViewModel.message, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, null, composer2, 0, 0, 8190);
                    }
                    return Unit.INSTANCE;
                }
            };
            // Arguments in order are the dismiss request, confirm slot, no modifier, dismiss slot,
            // lock icon, title and message; the trailing zeros and nulls leave the remaining
            // options at library defaults.
            AndroidAlertDialog_androidKt.AlertDialog_Oix01E0(dismissRequest, rememberComposableLambda, null, rememberComposableLambda2, ComposableSingletonsDialogViewKt.lockIcon, rememberComposableLambda3, (Function2) ComposableLambdaKt.rememberComposableLambda(2042048920, true, text, composerImpl, 54), null, 0L, 0L, 0L, 0L, 0.0f, null, composerImpl, 1797168, 0, 16260);
        }
        // Null when nothing read in this group can invalidate it, in which case no rerun is
        // registered.
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Composer composer2 = (Composer) obj;
                    // Reruns with the captured arguments; updateChangedFlags(1) sets bit 0, which
                    // forces the body past the skip test.
                    DialogViewKt.DialogView(dialogViewModel, onDismiss, onConfirm, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
