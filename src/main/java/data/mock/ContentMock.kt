/*
 * Provides fixed events, attractions and attraction types through the properties
 * ContentMockProvider declares. The fixtures are getter properties that build a fresh object on
 * each read; they hold their text in StringValue lists and reuse OperatorMock.OPERATOR_CENTRE as a
 * place. The API_ values either collect fixtures into lists or hand one over as is, and by lazy
 * builds each of them on first read and keeps it. The simplified attraction shares ATTRACTION_1's
 * uuid-3, which matches ATTRACTION_1's en-x-simple language entry, /simple/uuid-3.
 */
package data.mock

import com.fensanix.api.features.content.AccessibilityField
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionType
import com.fensanix.api.features.content.BooleanValue
import com.fensanix.api.features.content.ContentLanguage
import com.fensanix.api.features.content.Event
import com.fensanix.api.features.content.StringValue
import com.fensanix.api.features.content.WhatsOnLocalDate
import com.fensanix.framework.util.asLocalDate

import data.mock.provider.ContentMockProvider

/**
 * One shared object, so every caller sees the same cached API_ values once they are first read.
 */
object ContentMock : ContentMockProvider {
    /**
     * The fully populated event: one date at the epoch, the operator centre as place, and a shown
     * flag of true.
     */
    val EVENT_1
        get() = Event(
            uuid = arrayListOf(
                StringValue(value = "uuid-1"),
            ),
            title = arrayListOf(
                StringValue("Event 1", "Event 1"),
            ),
            content = arrayListOf(
                StringValue("Event 1 content", "Event 1 content"),
            ),
            whatsOnLocalDate = arrayListOf(
                WhatsOnLocalDate(value = "1970-01-01".asLocalDate())
            ),
            place = arrayListOf(
                OperatorMock.OPERATOR_CENTRE,
            ),
            shown = listOf(
                BooleanValue(true)
            )
        )

    /**
     * Same shape as EVENT_1 but with uuid-2, and place and shown are not passed, so the Event
     * constructor's defaults apply to them.
     */
    val EVENT_2
        get() = Event(
            uuid = arrayListOf(
                StringValue(value = "uuid-2"),
            ),
            title = arrayListOf(
                StringValue("Event 2", "Event 2"),
            ),
            content = arrayListOf(
                StringValue("Event 2 content", "Event 2 content"),
            ),
            whatsOnLocalDate = arrayListOf(
                WhatsOnLocalDate(value = "1970-01-01".asLocalDate())
            )
        )

    /**
     * The richest attraction: long text, a simplified-language link, three accessibility fields
     * with local SVG icons, and a place. Its text argument is a raw string spanning three
     * paragraphs, and the string keeps its leading newline and blank lines in the value.
     */
    val ATTRACTION_1
        get() = Attraction(
            uuid = arrayListOf(
                StringValue(value = "uuid-3"),
            ),
            title = arrayListOf(
                StringValue("Attraction 1", "Attraction 1"),
            ),
            content = arrayListOf(
                StringValue(
                    value = "Attraction 1 content",
                    language = """
Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque sapien leo, rutrum a bibendum nec, sollicitudin nec enim. Etiam elit tortor, vestibulum congue lectus ac, vehicula feugiat lectus. Vivamus massa enim, consequat ullamcorper pellentesque porta, interdum bibendum ante. Nunc pharetra metus ut mauris consequat volutpat. Donec felis ex, sollicitudin at justo id, consectetur pharetra urna. In a magna massa. Pellentesque non arcu non dolor viverra imperdiet et ut mi. Maecenas sit amet elementum dolor, ut rhoncus odio. Integer blandit, metus nec aliquam egestas, augue mi venenatis sem, ut suscipit quam justo iaculis enim. Curabitur porta mi non erat elementum suscipit. Aenean interdum velit in lectus iaculis, ac placerat ex sollicitudin. Nam porta gravida consectetur.

Nunc sit amet leo eros. Nullam eu quam sed augue congue aliquam quis id ligula. Morbi eget enim vitae magna viverra dictum. Sed sed risus et libero ultrices dapibus. Donec ut velit quis orci tincidunt viverra. Ut sollicitudin ac magna id porttitor. Ut in metus quis orci vulputate posuere.

Suspendisse vel turpis lacinia augue viverra volutpat et eget arcu. Vivamus convallis purus ante, iaculis blandit nisl pellentesque quis. Vestibulum sed facilisis lorem. Cras efficitur, libero sed egestas imperdiet, lectus urna ornare odio, at maximus nunc diam et arcu. Nulla sit amet orci dolor. Suspendisse ac mi enim. In hac habitasse platea dictumst. Cras at sem sed nunc iaculis consectetur. Vivamus leo lacus, porta ac risus vel, vehicula laoreet eros. Donec eleifend erat eu dui mollis sodales. Fusce vulputate porttitor urna, sit amet iaculis dui sagittis non. Nam sem velit, ullamcorper ac sapien in, aliquam ornare est. 
"""
                ),
            ),
            languages = listOf(
                ContentLanguage("en-x-simple", "/simple/uuid-3"),
            ),
            accessibilityFields = listOf(
                AccessibilityField("accessible-1", "Accessibility Service", "https://localhost/svg-1.svg"),
                AccessibilityField("accessible-2", "Accessibility Service", "https://localhost/svg-2.svg"),
                AccessibilityField("accessible-3", "Accessibility Service", "https://localhost/svg-3.svg"),
            ),
            place = arrayListOf(
                OperatorMock.OPERATOR_CENTRE,
            )
        )

    /**
     * A minimal attraction with uuid-4: only uuid, title and content are set, leaving languages,
     * accessibility fields and place to the constructor defaults.
     */
    val ATTRACTION_2
        get() = Attraction(
            uuid = arrayListOf(
                StringValue(value = "uuid-4"),
            ),
            title = arrayListOf(
                StringValue("Attraction 2", "Attraction 2"),
            ),
            content = arrayListOf(
                StringValue("Attraction 2 content", "Attraction 2 content"),
            ),
        )

    /**
     * Carries the simplified wording under the same uuid-3 as ATTRACTION_1, the id in the
     * /simple/uuid-3 path that ATTRACTION_1 lists.
     */
    val SIMPLE_ATTRACTION_1
        get() = Attraction(
            uuid = arrayListOf(
                StringValue(value = "uuid-3"),
            ),
            title = arrayListOf(
                StringValue("Attraction 1", "Attraction 1"),
            ),
            content = arrayListOf(
                StringValue("Simplified attraction 1 content", "Simplified attraction 1 content"),
            ),
        )

    /**
     * One attraction type, General, with an icon URL on localhost.
     */
    val ATTRACTION_TYPE_1
        get() = AttractionType(
            value = "General",
            icon = "http://localhost/icon.svg",
        )

    /**
     * This month and this year each hold EVENT_1 alone. Each lazy block reads the getter
     * separately, so the two lists hold different Event instances.
     */
    override val API_EVENTS_THIS_MONTH by lazy {
        arrayListOf(EVENT_1)
    }

    override val API_EVENTS_THIS_YEAR by lazy {
        arrayListOf(EVENT_1)
    }

    /**
     * Both attractions in order, the fully populated one first and the minimal one second.
     */
    override val API_ATTRACTIONS by lazy {
        arrayListOf(ATTRACTION_1, ATTRACTION_2)
    }

    /**
     * Returns the simplified attraction on its own, not in a list, kept from its first read.
     */
    override val API_SIMPLE_ATTRACTION by lazy {
        SIMPLE_ATTRACTION_1
    }

    /**
     * A one-element list holding the General type.
     */
    override val API_ATTRACTION_TYPES by lazy {
        arrayListOf(ATTRACTION_TYPE_1)
    }
}
