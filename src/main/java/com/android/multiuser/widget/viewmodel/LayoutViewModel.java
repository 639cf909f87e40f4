/*
 * Pairs a layout Stack arrangement with a mutable state flow for title bar visibility.
 */
package com.android.multiuser.widget.viewmodel;

import com.android.multiuser.stacks.Stack;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class LayoutViewModel {
    public Stack arrangement;
    public MutableStateFlow titleBarVisible;
}
