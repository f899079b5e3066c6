/*
 * Shows one operator passed in as a JSON extra. bindArguments parses the extra, fills in the name
 * and logo, and takes the screen title from an optional "title" extra. createIntent writes the
 * extra with an adapter built the same way, so both ends use one format.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fensanix.api.features.common.Operator
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.puffin.databinding.ActivityOperatorDetailsBinding
import com.squareup.moshi.Moshi
import com.squareup.picasso.Picasso

/**
 * An operator's details: its logo and name, under the seller's name when one is forwarded as the
 * "title" extra.
 */
class OperatorDetailsActivity : BaseActivity() {
    override val binding: ActivityOperatorDetailsBinding by ViewBindingPropertyDelegate(ActivityOperatorDetailsBinding::inflate)

    override fun bindArguments(args: Bundle?) {
        // A missing extra or a JSON null yields no operator, and the screen stays unfilled.
        val operator = args?.getString(EXTRA_OPERATOR)?.let { adapter.fromJson(it) } ?: return
        binding.operatorName.text = operator.name
        // Picasso rejects an empty path, so an empty logo leaves the image view as it is.
        if (operator.logo.isNotEmpty()) Picasso.get().load(operator.logo).into(binding.operatorLogo)
        args.getString("title")?.let { title = it }
    }

    override fun bindUi() {
        setDisplayUp(true)
    }

    companion object {
        const val EXTRA_OPERATOR = "operator"
        /**
         * This is a getter, so each use builds a new Moshi and adapter instead of keeping one.
         */
        private val adapter get() = JsonConverter.addAdapters(Moshi.Builder()).build().adapter(Operator::class.java)

        fun createIntent(context: Context, operator: Operator): Intent =
            Intent(context, OperatorDetailsActivity::class.java).putExtra(EXTRA_OPERATOR, adapter.toJson(operator))
    }
}
