package com.fensanix.framework.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * A screen: [injector] runs first, then the [binding] becomes the content, then the intent's
 * extras go to [bindArguments], then [bindUi] and [bindVm] wire the views and the view model.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val binding: ViewBinding

    open val injector: (Context) -> Unit = {}

    /** Views padded by the window insets of each type mask. */
    open val insetPaddingViews: Map<Int, List<View>> get() = emptyMap()

    /** Views moved, by their margins, by the window insets of each type mask. */
    open val insetMarginViews: Map<Int, List<View>> get() = emptyMap()

    /** The view that snackbars show in. */
    val snackbar: View
        @JvmName("snackbarView") get() = findViewById(android.R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so fields are set before restored fragments
        // attach.
        injector(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyInsets(binding.root, insetPaddingViews, insetMarginViews)
        // Extras are null when the intent carries none.
        bindArguments(intent.extras)
        bindUi()
        bindVm()
    }

    open fun bindArguments(args: Bundle?) {}

    open fun bindUi() {}

    open fun bindVm() {}

    /** Shows the up arrow in the action bar, which goes back. */
    fun setDisplayUp(enabled: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves as back, so it goes through any registered back callbacks.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
