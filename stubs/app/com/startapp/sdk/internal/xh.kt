// Stand-in: com.startapp.sdk.internal.xh is the StartApp SDK's start-up task; the stand-in SDK has nothing to start.
package com.startapp.sdk.internal

import android.content.Context

object xh {
    @JvmStatic
    fun e(context: Context) {}
}
