/*
 * Property delegates that inflate a view binding on the first read and return the same binding
 * after that. The activity delegate keeps its binding for as long as the delegate lives. The
 * fragment delegate drops its binding when the fragment's view is destroyed, so the next read
 * inflates a new binding for the new view.
 */
package com.fensanix.framework.util

import android.app.Activity
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An activity's view binding, inflated on first use.
 */
class ViewBindingPropertyDelegate<T : ViewBinding>(private val factory: (LayoutInflater) -> T) : ReadOnlyProperty<Activity, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        binding ?: factory(thisRef.layoutInflater).also { binding = it }
}

/**
 * A fragment's view binding, inflated on first use and let go with the fragment's view.
 */
class FragmentViewBindingPropertyDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val factory: (LayoutInflater) -> T
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = binding ?: factory(fragment.layoutInflater).also {
        binding = it
        // Reading viewLifecycleOwner needs the fragment's view to exist, so the first read must
        // come after the view is created; one observer is added for each binding made.
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) binding = null
        })
    }
}
