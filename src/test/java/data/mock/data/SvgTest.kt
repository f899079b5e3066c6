/*
 * Checks that Svg.get finds a drawing by the file name in a link's path, ignoring host and query.
 * For unknown names, opaque links and empty input, it must give an empty string.
 */
package data.mock.data

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SvgTest {

    @Test
    fun `each link's path gives its drawing, with or without a host`() {
        assertEquals(Svg.SVG1, Svg.get("https://localhost/svg-1.svg"))
        assertEquals(Svg.SVG2, Svg.get("https://localhost/svg-2.svg?size=large"))
        assertEquals(Svg.SVG3, Svg.get("/svg-3.svg"))
    }

    @Test
    fun `an unknown, opaque or empty link gives nothing`() {
        assertEquals("", Svg.get("https://localhost/svg-4.svg"))
        assertEquals("", Svg.get("mailto:svg-1.svg"))
        assertEquals("", Svg.get(""))
    }
}
