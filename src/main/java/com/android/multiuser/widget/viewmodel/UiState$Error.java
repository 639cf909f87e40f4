package com.android.multiuser.widget.viewmodel;

public final class UiState$Error implements UiState {
    /**
     * Stateless, so the single INSTANCE serves every error case.
     */
    public static final UiState$Error INSTANCE = new UiState$Error();
}
