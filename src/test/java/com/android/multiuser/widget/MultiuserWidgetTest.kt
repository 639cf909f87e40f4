/*
 * Robolectric tests of what the widget draws: WidgetHost places instances at given sizes and
 * categories and reports their labels or a text description. With users 0 and 10 present, the
 * tests cover layout choice by size, the lock screen's disabled add button, the fallback to a
 * single action and the error layout when the user list fails.
 */
package com.android.multiuser.widget

import android.appwidget.AppWidgetProviderInfo
import com.android.multiuser.host.DeviceUserManager
import androidx.glance.appwidget.action.actionRunCallback
import com.android.multiuser.R
import com.android.multiuser.host.WidgetHost
import com.android.multiuser.widget.domain.actions.UserSwitcherAction
import com.android.multiuser.widget.domain.restrictions.DefaultStateUseCase
import com.android.multiuser.widget.viewmodel.ActionViewModel
import com.android.multiuser.widget.viewmodel.stacks.ActionButtonStack
import com.android.multiuser.widget.viewmodel.stacks.ActionStacks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceUserManager::class])
class MultiuserWidgetTest {
    private val host = WidgetHost(RuntimeEnvironment.getApplication())
    private val buttons = listOf("Switch to another user", "Add a new user")

    @Before
    fun addUsers() {
        DeviceUserManager.resetDevice()
        host.addUser(0, "Owner")
        host.addUser(10, "Alice")
    }

    @Test
    fun eachInstanceShowsTheCurrentUserAndBothButtonsInTheLayoutThatFits() {
        host.place(1, 200, 300)
        host.place(2, 360, 110)
        // The tall instance puts the title bar with its settings button above the user.
        assertTrue(host.labels(1).containsAll(listOf("Users", "User settings", "Owner", "Current user: Owner") + buttons))
        // The short, wide one has no room for a title bar.
        assertEquals(listOf("Current user: Owner", "Owner") + buttons, host.labels(2))
        // The short layout also shows the current user's photo, which describe reports as
        // image=photo.
        assertTrue(host.describe(2).contains("image=photo"))
        // Measured text takes room: a taller instance has room for the labelled buttons.
        host.place(3, 250, 400)
        assertTrue(host.labels(3).containsAll(listOf("Switch user", "Add user")))
    }

    @Test
    fun labelledButtonsOfDifferentWidthsKeepTheirMaxAtOrAboveTheirMin() {
        val actions = listOf("Go", "Switch to another user").map {
            ActionViewModel(it, it, it, actionRunCallback<UserSwitcherAction>(), DefaultStateUseCase()).apply { resourceId = R.drawable.add_24 }
        }
        // res and actions are set before largeVertical() builds the column, whose buttons are
        // sized from their measured text.
        val column = ActionStacks().apply { res = RuntimeEnvironment.getApplication().resources; this.actions = actions }.largeVertical()
        // Destructuring takes the first two button stacks in action order and throws if there are
        // fewer.
        val (short, long) = column.list.filterIsInstance<ActionButtonStack>()
        assertTrue(long.horizontally.min > short.horizontally.min)
        // Max must not fall below min even when one label is much wider than the other.
        assertTrue(long.horizontally.max >= long.horizontally.min)
    }

    @Test
    fun tooSmallForEveryLayoutFallsBackToOneAction() {
        host.place(1, 60, 60)
        // At 60 by 60 no layout fits, so only the switch action is drawn.
        assertEquals(listOf("Switch to another user"), host.labels(1))
    }

    @Test
    fun anInstanceOnTheLockScreenShowsAddUserDisabledUntilAllowed() {
        host.place(1, 360, 110, AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD)
        // Exactly one line is marked disabled, the add user button; the same size on the home
        // screen has none.
        assertEquals(1, host.describe(1).lines().count { it.contains("disabled") })
        host.place(2, 360, 110)
        assertFalse(host.describe(2).contains("disabled"))
    }

    @Test
    fun aFailingUserListShowsTheErrorLayout() {
        // usersFail stays set until resetDevice runs in the next test's setup.
        DeviceUserManager.usersFail = true
        host.place(1, 200, 300)
        assertEquals(listOf("Can't load users"), host.labels(1))
    }
}
