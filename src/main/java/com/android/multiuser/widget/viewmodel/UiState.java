package com.android.multiuser.widget.viewmodel;

/**
 * Marker type; each state is a stateless singleton, so equality is identity.
 */
public interface UiState {
}
