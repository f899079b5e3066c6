package com.fensanix.framework.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A part of a screen, with the same hooks as [BaseActivity]: [injector] runs when it attaches,
 * [bindUi] and [bindVm] once its view exists.
 */
abstract class BaseFragment : Fragment() {

    abstract val binding: ViewBinding

    open val injector: (Context) -> Unit = {}

    /** Views padded by the window insets of each type mask. */
    open fun getInsetPaddingViews(): Map<Int, List<View>> = emptyMap()

    /** The view that snackbars show in. */
    val snackbar: View get() = requireActivity().findViewById(android.R.id.content)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so fields are ready before the fragment's own
        // lifecycle code.
        injector(context)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only padding is applied here, since fragments have no margin views.
        applyInsets(view, getInsetPaddingViews(), emptyMap())
        bindUi()
        bindVm()
    }

    open fun bindUi() {}

    open fun bindVm() {}
}

/**
 * Null when the fragment is detached or its host is not a BaseActivity.
 */
val Fragment.baseActivity: BaseActivity? get() = activity as? BaseActivity
