package com.android.multiuser.widget.viewmodel;

public final class UiState$Loading implements UiState {
    /**
     * Stateless, so the single INSTANCE serves every loading case.
     */
    public static final UiState$Loading INSTANCE = new UiState$Loading();
}
