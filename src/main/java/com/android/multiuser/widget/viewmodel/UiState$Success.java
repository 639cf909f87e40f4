package com.android.multiuser.widget.viewmodel;

public final class UiState$Success implements UiState {
    /**
     * Stateless, so the single INSTANCE serves every success case.
     */
    public static final UiState$Success INSTANCE = new UiState$Success();
}
