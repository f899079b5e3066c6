package com.fensanix.features.journeyplanner.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import com.fensanix.features.journeyplanner.api.PlanStep
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListPlanStepCardBinding

/**
 * A card for each step of a plan, then a last card that asks for feedback on the plan, naming the
 * plan's href to the feedback form.
 */
class ViewPlanMapCardAdapter : PagerAdapter() {
    private var steps: List<PlanStep> = emptyList()
    /**
     * Empty until a plan is set.
     */
    private var href = ""

    fun setPlanSteps(steps: List<PlanStep>, href: String) {
        this.steps = steps
        this.href = href
        notifyDataSetChanged()
    }

    /**
     * One card more than there are steps: the feedback card is always last, even for a plan with
     * no steps.
     */
    override fun getCount() = steps.size + 1

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val card = ListPlanStepCardBinding.inflate(LayoutInflater.from(container.context), container, false)
        // Past the last step, getOrNull gives null, and null marks the feedback card.
        val step = steps.getOrNull(position)
        card.stepTitle.text = step?.title ?: str(R.string.journey_planner_feedback_title)
        card.stepTimes.text = step?.times.orEmpty()
        card.stepDetail.text = step?.detail ?: str(R.string.journey_planner_feedback_detail)
        card.stepFeedback.isVisible = step == null
        // Reads href when tapped, so the form gets the href of the latest setPlanSteps.
        card.stepFeedback.setOnClickListener { FeedbackUtils.openFeedbackForm(it.context, href) }
        container.addView(card.root)
        return card.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)

    /**
     * The page object is the card's root view itself.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    /** Every card is made afresh for a new plan. */
    override fun getItemPosition(item: Any) = POSITION_NONE
}
