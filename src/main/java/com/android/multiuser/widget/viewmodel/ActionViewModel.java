package com.android.multiuser.widget.viewmodel;

import androidx.glance.action.Action;

import com.android.multiuser.widget.domain.restrictions.IStateUseCase;

/**
 * resourceId is set after construction; ActionButtonStack passes it to IconMeasurable as the icon.
 */
public final class ActionViewModel extends GridItemViewModel {
    public int resourceId;

    public ActionViewModel(String firstText, String secondText, String thirdText, Action action, IStateUseCase stateUseCase) {
        super(firstText, secondText, thirdText, action, stateUseCase);
    }
}
