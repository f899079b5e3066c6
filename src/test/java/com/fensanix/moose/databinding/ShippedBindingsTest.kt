/*
 * Checks the generated view binding classes of six shipped layouts. Each must inflate under the
 * app theme with a non-null root and every public instance field set. Calling bind on a view that
 * lacks the layout's children must fail with a message naming the first missing view.
 */
package com.fensanix.moose.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.fensanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class ShippedBindingsTest {

    /**
     * Inflating through the app theme lets any theme attributes the layouts refer to resolve as
     * they do in the app.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /**
     * Each class is paired with its own inflate, so the test can read the class's fields by
     * reflection and build an instance from the same entry. A new shipped binding needs a pair
     * here.
     */
    private val bindings: List<Pair<Class<*>, (LayoutInflater) -> ViewBinding>> = listOf(
        ActivityJourneyBinding::class.java to ActivityJourneyBinding::inflate,
        ActivityDisruptionsBinding::class.java to ActivityDisruptionsBinding::inflate,
        FragmentFavouritesBinding::class.java to FragmentFavouritesBinding::inflate,
        FragmentStopDepartureBoardBinding::class.java to FragmentStopDepartureBoardBinding::inflate,
        ActivityWidgetFavouriteStopConfigurationBinding::class.java to ActivityWidgetFavouriteStopConfigurationBinding::inflate,
        ActivityWidgetFavouriteTimetableConfigurationBinding::class.java to ActivityWidgetFavouriteTimetableConfigurationBinding::inflate
    )

    @Test
    fun `each binding inflates its layout with every view bound`() {
        bindings.forEach { (type, inflate) ->
            val binding = inflate(inflater)
            assertNotNull(binding.root)
            // Class.fields gives public fields only, and dropping the static ones leaves the bound
            // views. The message names Type.field, so a failure points at the view found null.
            type.fields.filter { !Modifier.isStatic(it.modifiers) }.forEach { field ->
                assertNotNull("${type.simpleName}.${field.name}", field.get(binding))
            }
        }
    }

    @Test
    fun `bind names the first view that the layout lacks`() {
        val error = assertThrows(NullPointerException::class.java) {
            // A bare FrameLayout has no child views, so bind fails at the first view it looks up.
            FragmentFavouritesBinding.bind(FrameLayout(context))
        }
        assertEquals("Missing required view with ID: com.fensanix:id/empty", error.message)
    }
}
