/*
 * Model for one grid action button, adding the icon resource id that ActionButtonStack reads when
 * it builds the button's icon.
 */
package com.android.multiuser.widget.viewmodel;

import androidx.glance.action.Action;

import com.android.multiuser.widget.domain.restrictions.IStateUseCase;

public final class ActionViewModel extends GridItemViewModel {
    public int resourceId;

    public ActionViewModel(String key, String title, String contentDescription, Action action, IStateUseCase stateUseCase) {
        super(key, title, contentDescription, action, stateUseCase);
    }
}
