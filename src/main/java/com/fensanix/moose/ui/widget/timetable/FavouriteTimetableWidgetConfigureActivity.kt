/*
 * Sets up one home-screen timetable widget for a favourited line. The widget id comes from saved
 * state or the launching intent. All lines are loaded, duplicates are dropped, and only those
 * matching a stored favourite are kept. The user then picks a line, a colour style and an opacity
 * while a preview updates. Saving stores the choice in FavouriteTimetableWidgetPreferences under
 * the widget id, broadcasts an update to FavouriteTimetableWidgetProvider and returns RESULT_OK.
 * ViewStateDelegate switches between progress, empty, loaded and error views using isLoading and
 * loadedItems.
 */
package com.fensanix.moose.ui.widget.timetable

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.AdapterView
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.features.lines.api.helper.LineHelper
import com.fensanix.features.services.di.ServicesUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.getHumanString
import com.fensanix.framework.util.launchTop
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.util.ViewStateDelegate.ViewState
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityWidgetFavouriteTimetableConfigurationBinding
import com.fensanix.moose.databinding.WidgetFavoriteTimetableNormalBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.toAbsLink
import javax.inject.Inject

class FavouriteTimetableWidgetConfigureActivity : BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityWidgetFavouriteTimetableConfigurationBinding::inflate)
    /**
     * Starts at 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID, so a launch without the id
     * extra finishes in onCreate.
     */
    private var widgetId = 0
    private val viewDelegate by lazy { ViewStateDelegate(this) }
    /**
     * The spinner adapter is built over this list, and the empty and loaded view-state queries
     * read its size. loadLines clears and refills it.
     */
    private val loadedItems = arrayListOf<Line>()
    /**
     * Read lazily, only once per activity instance. A retry after an error reuses the same
     * favourites rather than reading the preference again.
     */
    private val favourites: ArrayList<Link> by lazy {
        favouritePrefs.retrieve().lines
    }

    @Inject
    lateinit var lineHelper: LineHelper

    @Inject
    lateinit var favouritePrefs: FavouritesPreference

    @Inject
    lateinit var preferences: FavouriteTimetableWidgetPreferences

    private var isLoading = false

    private val adapter by lazy {
        FavouriteTimetableSpinnerAdapter(
            this,
            R.layout.widget_list_favourite_timetable,
            loadedItems
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This check runs before injection, so when the moose module is off or decommissioned, no
        // injected field is ever touched.
        if (
            mooseComponent().modules()[ConfigModuleKey.moose] != true ||
            mooseComponent().features()[ConfigFeatureKey.decommissioned] == true
        ) {
            finish()
            return
        }

        // Must come before loadLines, which uses lineHelper.
        mooseComponent().inject(this)

        // Saved state comes first, so a recreated activity keeps the id that onSaveInstanceState
        // wrote.
        val extras = savedInstanceState ?: intent.extras
        if (extras != null) {
            widgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId
            )
        }

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        setDisplayUp(true)

        // Set up front so that every finish before a successful save, including the launch-app
        // button, reports a cancelled configuration.
        setResult(Activity.RESULT_CANCELED)

        // Progress shows the progress bar while a request is in flight, Empty the empty view and
        // Loaded the loaded content. Each query decides whether its views take part in the
        // current state.
        viewDelegate.addViewStateViewsWithQuery(ViewState.Progress.id, arrayListOf(binding.progressBar)) {
            isLoading
        }

        viewDelegate.addViewStateViewsWithQuery(ViewState.Empty.id, arrayListOf(binding.emptyView)) {
            loadedItems.size == 0
        }

        viewDelegate.addViewStateViewsWithQuery(ViewState.Loaded.id, arrayListOf(binding.loaded)) {
            loadedItems.size > 0 && !isLoading
        }

        // Error has no query. It is entered only by the explicit setState in the error callback.
        viewDelegate.addViewStateViewsWithQuery(ViewState.Error.id, arrayListOf(binding.errorState.root))

        loadLines()

    }

    override fun onDestroy() {
        super.onDestroy()
        viewDelegate.disconnect()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
    }

    private fun loadLines() {
        // Set before setState so the Progress query is true while the request runs.
        isLoading = true
        viewDelegate.setState(ViewState.Progress.id)
        lineHelper.getLines(
            lifecycleScope,
            { linesResponse ->
                isLoading = false
                val filteredLines = arrayListOf<Line>()
                val lines = arrayListOf<String>()
                // A missing embeds block is treated as no lines, which ends in the Empty state.
                val currentLines = linesResponse.embeds?.lines ?: arrayListOf()
                // A line is skipped if its href has already been seen, either as an earlier kept
                // line or as one of its linked lines. For example, if A lists B in links.lines, a
                // later B is dropped.
                currentLines.forEach { line ->
                    if (!lines.contains(line.href)) {
                        filteredLines.add(line)
                        lines.add(line.href)
                        lines.addAll(line.links.lines.map { it.href })
                    }
                }
                loadedItems.clear()
                filteredLines.forEach { line ->
                    if (favourites.any { it.href == toAbsLink(line.href).href }) {
                        loadedItems.add(line)
                    }
                }
                setUi()
            },
            error = {
                isLoading = false
                viewDelegate.setState(ViewState.Error.id)
                binding.errorState.errorTitle.text = getHumanString(it)
                binding.errorState.errorRetry.setOnClickListener {
                    isLoading = false
                    loadLines()
                }
                showSnackbar(it, this) { loadLines() }
            }
        )
    }

    private fun setUi() {
        // Show the UI content
        viewDelegate.setState()

        // Runs after every successful load, so a retry reassigns the same lazily built adapter.
        binding.linesSpinner.adapter = adapter

        binding.launchApp.setOnClickListener {
            // If no ServicesUiModule is registered, nothing is launched, but the activity still
            // finishes with RESULT_CANCELED.
            framework().uiModules().filterIsInstance<ServicesUiModule>().firstOrNull()
                ?.createRootIntent(it.context)
                ?.apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP) }
                ?.launchTop(it.context)
            finish()
        }
        // The preview, the listeners and the save handler are only wired when at least one
        // favourite line loaded. Otherwise the save button has no action.
        if (!adapter.isEmpty) {

            // The container is cleared before the new preview is added, so a reload does not stack
            // previews.
            val previewBinding = WidgetFavoriteTimetableNormalBinding.inflate(layoutInflater, binding.previewContainer, false)
            binding.previewContainer.removeAllViews()
            binding.previewContainer.addView(previewBinding.root)

            // The title is the line name followed by the titles of its linked lines. For example,
            // line "1" linking "1A" and "1B" gives "1, 1A, 1B", all in bold.
            var list = arrayListOf<Any>()
            list.add(adapter.getItem(0)!!)
            list.addAll(adapter.getItem(0)!!.links.lines)
            var title = list.joinToString(", ") {
                when (it) {
                    is Line -> it.name
                    is Link -> it.title
                    else -> ""
                }
            }
            var ss: SpannableString = SpannableString(title)
            ss.setSpan(StyleSpan(Typeface.BOLD), 0, ss.length, 0)
            previewBinding.lineTitle.text = ss

            binding.styleSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                    // Positions must follow the order of the style spinner's entries. Unknown
                    // positions fall back to Dark. Only the raw position is saved, not this
                    // resource id.
                    val style = when (i) {
                        0 -> R.style.FavouriteLineWidget_Style_Dark
                        1 -> R.style.FavouriteLineWidget_Style_Light
                        2 -> R.style.FavouriteLineWidget_Style_Black
                        3 -> R.style.FavouriteLineWidget_Style_DarkA
                        4 -> R.style.FavouriteLineWidget_Style_White
                        5 -> R.style.FavouriteLineWidget_Style_LightA
                        else -> R.style.FavouriteLineWidget_Style_Dark
                    }

                    // The preview takes the style's background and text colours, as the widget does.
                    val colours = obtainStyledAttributes(style, intArrayOf(android.R.attr.colorBackground, android.R.attr.textColor))
                    // Falls back to colour 0 when the style does not define the attribute.
                    previewBinding.opacity.setBackgroundColor(colours.getColor(0, 0))
                    previewBinding.lineTitle.setTextColor(colours.getColor(1, 0))
                    // The TypedArray is recycled once both colours are read.
                    colours.recycle()
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }

            binding.linesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                    // Rebuilds the bold title the same way as the initial preview, but for the
                    // newly selected line.
                    var list = arrayListOf<Any>()
                    list.add(adapter.getItem(i)!!)
                    list.addAll(adapter.getItem(i)!!.links.lines)
                    var title = list.joinToString(", ") {
                        when (it) {
                            is Line -> it.name
                            is Link -> it.title
                            else -> ""
                        }
                    }
                    var ss: SpannableString = SpannableString(title)
                    ss.setSpan(StyleSpan(Typeface.BOLD), 0, ss.length, 0)
                    previewBinding.lineTitle.text = ss
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }

            binding.opacitySeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                    // Progress is offset by 20, so the preview never goes fully transparent. For
                    // example, progress 0 gives alpha 0.2 and progress 50 gives 0.7.
                    val value =  (i + 20) / 100.0f
                    previewBinding.opacity.alpha = value
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })


            binding.saveWidget.setOnClickListener {
                // The same +20 offset is stored as a whole percentage, matching the preview alpha
                // times 100.
                val opacity = binding.opacitySeek.progress + 20
                val style = binding.styleSpinner.selectedItemPosition
                // The cast relies on the adapter holding Line items.
                val line = binding.linesSpinner.selectedItem as Line
                val list = arrayListOf<Any>()
                list.add(line)
                list.addAll(line.links.lines)
                // Stored as the widget's display name, built the same way as the preview title.
                val stationName = list.joinToString(", ") {
                    when (it) {
                        is Line -> it.name
                        is Link -> it.title
                        else -> ""
                    }
                }

                // The !! throws if the selected line has no timetable link.
                val baseUrl = line.links.timetable!!.href
                var uri = Uri.parse(baseUrl)

                // When a direction parameter exists, every other query parameter is dropped. For
                // example, "…?direction=2&x=1" becomes "…?direction=2". Without direction, the URL
                // is kept unchanged.
                var directonQuery = uri.getQueryParameter("direction")
                if (directonQuery != null) {
                    uri = uri.buildUpon()
                        .clearQuery()
                        .appendQueryParameter("direction", directonQuery)
                        .build()
                }
                val link = uri.toString()

                // The configuration must be stored before the broadcast so the provider can read
                // it when it updates.
                preferences.setConfiguration(widgetId, style, opacity, stationName, link, line.id)

                // Sends an explicit update broadcast for just this widget id, so the widget is
                // drawn with the new settings.
                val intent = Intent(this, FavouriteTimetableWidgetProvider::class.java).apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
                }
                sendBroadcast(intent)

                // Make sure we pass back the original appWidgetId
                val resultValue = Intent()
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                setResult(RESULT_OK, resultValue)
                finish()
            }
        }
    }
}
