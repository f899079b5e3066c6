/*
 * Renders one DepartureViewState onto the stop departure board binding. It passes the stop
 * reference and visits to the adapter, switches the list, empty, error and notification prompt
 * views from the state, then pads the list so its end clears the prompt. When the state has a
 * stop, it fills the stop header. On the first render that has served lines, it also fills the
 * lines container and, after layout, adds a one-row collapse with a chevron toggle. The lines
 * container keeps its lines between calls, so later renders leave those lines and their click
 * handler in place.
 */
package com.fensanix.features.departureboard.ui.view.presenter

import android.view.View
import androidx.core.view.isVisible
import com.fensanix.api.ApiResponse
import com.fensanix.features.departureboard.ui.adapter.DepartureBoardAdapter
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewState
import com.fensanix.features.departureboard.ui.viewmodel.ViewError
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.context
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.onClick
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.framework.util.setVisible
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import com.fensanix.moose.databinding.FragmentStopDepartureBoardBinding
import javax.inject.Inject

/**
 * Holds no fields of its own, so the same scoped instance can be invoked for every state emission.
 */
@FeatureScope
class DepartureBoardStatePresenter @Inject constructor() : (
    FragmentStopDepartureBoardBinding,
    DepartureBoardAdapter,
    DepartureViewState,
    NotificationListPromptProvider
) -> Unit {
    override fun invoke(
        binding: FragmentStopDepartureBoardBinding,
        adapter: DepartureBoardAdapter,
        state: DepartureViewState,
        notificationListPromptProvider: NotificationListPromptProvider
    ) {
        adapter.originalHref = state.stopHref
        adapter.stopVisits = state.visits.orEmpty()

        // A null visits list hides both the list and the empty view, as before data arrives. An
        // empty list shows only the empty view, and a non-empty one shows only the list.
        binding.visits.isVisible = !state.visits.isNullOrEmpty()
        binding.emptyView.isVisible = state.visits?.isEmpty() == true

        // Reset on every render so that a cleared error hides the error view; it is shown again
        // below only when state.error is non-null.
        binding.errorState.root.isVisible = false
        binding.notificationPrompt.setVisible(
            state.favourite && notificationListPromptProvider.shouldShowPrompt()
        )

        // The prompt height comes from the last layout pass, so it is 0 before the prompt has ever
        // been laid out; the fixed 32.dip margin is added on top.
        val bottomPadding =
            (binding.notificationPrompt.root.height) + 32.dip(binding.context)

        binding.visits.setPadding(
            binding.visits.paddingLeft,
            binding.visits.paddingTop,
            binding.visits.paddingRight,
            bottomPadding,
        )

        if (state.error != null) {
            binding.errorState.root.isVisible = true
            // Only ViewError.ApiError carries an ApiResponse; any other error kind leaves this
            // null and falls through to the generic server error text.
            val errorResponse = (state.error as? ViewError.ApiError)?.error
            binding.errorState.errorTitle.text = when (errorResponse) {
                is ApiResponse.NetworkError -> str(R.string.generic_network_error)
                else -> if (errorResponse != null) {
                    // A non-network API error shows the server's own message when there is one,
                    // otherwise the generic text.
                    errorResponse.error ?: str(R.string.Error_Generic_Server_Error)
                } else {
                    str(R.string.Error_Generic_Server_Error)
                }
            }
        }
        // With no stop in the state, the header is left as it was, which the UI presenter first
        // sets to gone.
        state.stop?.let { stop ->

            binding.stopInformation.root.contentDescription = str(
                R.string.content_description_departure_board_stops_served,
                stop.commonName,
                stop.indicator ?: "",
                stop.links.lines.joinToString { it.name }
            )
            binding.stopInformation.root.isVisible = true
            binding.stopInformation.stopCommonName.text = stop.commonName
            binding.stopInformation.standIndicator.setTextWithVisibility(stop.indicator)

            // Lines are filled only while the container is still empty, so the collapse setup and
            // click handler below run once; later renders take the else branch.
            if (stop.links.lines.isNotEmpty() && binding.stopInformation.linesContainer.lines.isEmpty()) {
                val linesContainer = binding.stopInformation.linesContainer
                val linesContainerRoot = binding.stopInformation.linesServedContainer

                linesContainerRoot.visibility = View.VISIBLE
                // Clears any earlier click handler and hides the chevron until the row count shows
                // that a toggle is needed.
                binding.stopInformation.linesServedContainer.setOnClickListener(null)
                binding.stopInformation.expandCollapseLines.visibility = View.GONE
                linesContainer.lines = stop.links.lines

                // The row count is only known once the lines have been laid out
                linesContainer.post {
                    if (linesContainer.getRowCount() > 1) {
                        binding.stopInformation.expandCollapseLines.visibility = View.VISIBLE
                        binding.stopInformation.expandCollapseLines.setImageDrawable(
                            R.drawable.ic_chevron_down.resolveDrawable(
                                binding.root.context
                            )
                        )
                        // Starts collapsed to the first row.
                        linesContainer.setRowsVisible(1)
                        binding.stopInformation.linesServedContainer.onClick {
                            // The chevron's selected flag records the expanded state. With 3 rows,
                            // a first tap selects it, rotates the chevron 180 degrees and shows
                            // all 3 rows; a second tap goes back to 1 row.
                            val expand = !binding.stopInformation.expandCollapseLines.isSelected
                            binding.stopInformation.expandCollapseLines.isSelected = expand
                            binding.stopInformation.expandCollapseLines.rotation = if (expand) 180f else 0f
                            linesContainer.setRowsVisible(if (expand) linesContainer.getRowCount() else 1)
                        }
                    }
                }
            } else {
                // Shows the lines section whenever the container already holds lines from an
                // earlier render, even if this stop lists none, and hides it when the container is
                // empty.
                binding.stopInformation.linesServedContainer.visibility =
                    if (binding.stopInformation.linesContainer.lines.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}
