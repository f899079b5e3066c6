/*
 * Styles a line toolbar binding from a Line's colours, name, brand logo, favourite flag and
 * disruption alerts. The foreground colour tints the favourite, back and alert icons and the title
 * text. The background colour goes to setActionStatusColor on the root. A logo load with Picasso
 * starts only when the logo view has no tag, and its result goes to a LogoLoadCallback.
 */
package com.fensanix.features.timetables.ui.view.presenter

import androidx.core.view.isVisible
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.lines.Line
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.framework.util.getForegroundOrDefault
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.setActionStatusColor
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.IncludeLineToolbarBinding
import com.squareup.picasso.Picasso

class TimetableToolbarPresenter :
    (IncludeLineToolbarBinding, Line, List<DisruptionAlert>, Boolean) -> Unit {
    override fun invoke(
        binding: IncludeLineToolbarBinding,
        service: Line,
        alerts: List<DisruptionAlert>,
        favourite: Boolean
    ) {
        with(binding) {
            val context = this.root.context

            // Both colours are resolved once and then reused for every element below.
            val foregroundOrDefault = service.colors.getForegroundOrDefault(context)
            val backgroundOrDefault = service.colors.getBackgroundOrDefault(context)

            timetableFavourite.isVisible = true
            // The icon and the accessibility text both follow the favourite flag: a favourite
            // shows the filled icon and the remove-favourite description, otherwise the add one.
            timetableFavourite.setImageDrawable(
                if (favourite) {
                    resolveDrawable(R.drawable.ic_favourite_on, context, foregroundOrDefault)
                } else {
                    resolveDrawable(R.drawable.ic_favourite_off, context, foregroundOrDefault)
                }
            )
            timetableFavourite.contentDescription = if (favourite) {
                str(R.string.access_remove_fav_timetable)
            } else {
                str(R.string.access_add_fav_timetable)
            }


            // The logo is hidden here and shown again below only if its view already carries a
            // tag.
            timetableLogo.isVisible = false
            timetableLineTitle.text =
                BaseFrameworkApplication.FEATURE_TITLE_PROCESSOR(service.longNameWithLinkedLines)
            timetableLineTitle.setTextColor(foregroundOrDefault)

            // The description uses the raw long name, while the title gets it after
            // FEATURE_TITLE_PROCESSOR.
            timetableLogo.contentDescription = service.longNameWithLinkedLines

            timetableToolbarBack.setImageDrawable(
                resolveDrawable(
                    R.drawable.ic_arrow_back,
                    context,
                    foregroundOrDefault
                )
            )
            context.setActionStatusColor(root, backgroundOrDefault)

            // A non-null tag keeps the logo visible and skips any new load.
            timetableLogo.isVisible = timetableLogo.tag != null
            if (timetableLogo.tag == null) {
                // Drops any pending request on this view, so an earlier load cannot land in it
                // after the new one.
                Picasso.get().cancelRequest(timetableLogo)

                // With no brand, links or logo, nothing is loaded and the logo stays hidden.
                val logo = service.embeds.brand?.links?.logo
                if (logo != null) {
                    Picasso.get()
                        .load(logo.href)
                        .into(timetableLogo,
                            LogoLoadCallback(this)
                        )
                }
            }
            // With no alerts the icon is hidden, and its drawable and click listener are left as
            // before. Otherwise it is tinted, and clicks go to a listener holding the context, the
            // alerts and this presenter.
            alertIcon.isVisible = alerts.isNotEmpty()
            if (alerts.isNotEmpty()) {
                alertIcon.setImageDrawable(resolveDrawable(R.drawable.ic_nav_planned_disruptions, context, foregroundOrDefault))
                alertIcon.setOnClickListener(
                    AlertClickListener(context, alerts, this@TimetableToolbarPresenter))
            }
        }
    }
}
