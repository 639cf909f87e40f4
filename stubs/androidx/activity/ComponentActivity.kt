// Stand-in for androidx.activity's ComponentActivity (not served): the Activity that setContent composes into.
package androidx.activity

import android.app.Activity

open class ComponentActivity : Activity()
