package app.compose

import androidx.lifecycle.r_2
import mm.a_2
import r2.d2_2
import r2.w_2

object LocalLifecycleOwnerHolder {
    // Uses the platform's LocalLifecycleOwner when it can be found and its getter is not
    // annotated with a_2; otherwise creates a local whose default value throws.
    @JvmStatic
    val owner: d2_2<r_2> = runCatching {
        // Any failure here, including a null class loader or a missing class or method, yields the
        // throwing default.
        val compositionLocalKt =
            r_2::class.java.classLoader!!.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val getterFunction = compositionLocalKt.getMethod("getLocalLifecycleOwner")

        if (getterFunction.annotations.any { it is a_2 }) {
            null
        } else {
            // The generic argument is unchecked; only the d2_2 type is verified.
            getterFunction.invoke(null) as? d2_2<r_2>
        }
    }.getOrNull() ?: w_2.f { error("CompositionLocal LocalLifecycleOwner not present") }
}
