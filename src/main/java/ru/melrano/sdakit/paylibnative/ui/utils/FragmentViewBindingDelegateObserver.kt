/*
 * Watches a lifecycle for a fragment view-binding delegate and, when that lifecycle is destroyed,
 * clears the delegate's cached binding; the earlier lifecycle callbacks do nothing.
 */
package ru.melrano.sdakit.paylibnative.ui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import bindings.LayoutBinding
import delegates.FragmentViewBindingDelegate

internal class FragmentViewBindingDelegateObserver<B : LayoutBinding>(
    val binding: FragmentViewBindingDelegate<B?>,
    val lifecycle: Lifecycle,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding.cachedBinding = null
        lifecycle.c(this)
    }
}
