package com.android.multiuser.widget.viewmodel;

public final class UiState$Invalid implements UiState {
    /**
     * Stateless, so the single INSTANCE serves every invalid case.
     */
    public static final UiState$Invalid INSTANCE = new UiState$Invalid();
}
