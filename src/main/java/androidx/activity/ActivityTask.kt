/*
 * ActivityTask is a function object whose invoke builds the object that a selects. Case 1 wraps
 * a case-0 ActivityTask, so the callback it passes calls reportFullyDrawn when run. Case 2
 * registers its component only on API 33 and up. Any other value fetches an I_2 instance from
 * the store returned by c(), under a fixed key.
 */
package androidx.activity

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.I_2
import androidx.lifecycle.N_2
import androidx.lifecycle.O_2

// Creates one of the owner's components; [a] selects which one.
class ActivityTask(@JvmField val b: O_2, @JvmField val a: Int) : () -> Any {
    override fun invoke(): Any {
        when (a) {
            0 -> {
                (b as f.j_2).reportFullyDrawn()
                // Unit is returned because invoke must yield Any.
                return Unit
            }
            1 -> {
                val activity = b as f.j_2
                val reportCallback = ActivityTask(activity, 0)
                return p_2(activity.f_3, reportCallback)
            }
            2 -> {
                val activity = b as f.j_2
                val callback = d(activity, 1)
                val component = A_2(callback)
                if (Build.VERSION.SDK_INT >= 33) {
                    // Registration runs on the main looper: it runs inline there and is posted
                    // when called from another thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        val mainLooper = Looper.getMainLooper()
                        Handler(mainLooper).post(E0.g(activity, 6, component))
                    } else {
                        activity.a.a(h_2(component, activity))
                    }
                }
                return component
            }
            else -> {
                val list = ArrayList<K.d>()
                val viewModelClass = I_2::class.java
                list.add(K.d(viewModelClass))
                val initializers = list.toTypedArray()
                val factory = Y0.c_2(*initializers)
                val owner = this.b
                val store: N_2 = owner.c()
                // Owners that are h_2 supply their own extras through b(); all others get K.a_2.b.
                val extras: K.b_2 = if (owner is androidx.lifecycle.h_2) owner.b() else K.a_2.b
                return B.l_2(store, factory, extras).d("androidx.lifecycle.internal.SavedStateHandlesVM", I_2::class.java) as I_2
            }
        }
    }
}
