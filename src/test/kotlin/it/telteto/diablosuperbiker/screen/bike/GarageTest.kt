package it.telteto.diablosuperbiker.screen.bike

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.screen.Backend
import it.telteto.diablosuperbiker.screen.MainActivity
import it.telteto.diablosuperbiker.screen.platformHttp
import it.telteto.diablosuperbiker.screen.runSignedIn
import it.telteto.diablosuperbiker.screen.shownSheetButton
import it.telteto.diablosuperbiker.screen.views
import it.telteto.diablosuperbiker.screen.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The garage as MainActivity runs it against the stand-in server: add a bike, edit and delete one, change its tyres. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GarageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val backend = Backend(app = true)

    /** Two bikes one after the other in one run: Home's first, then the garage's with its tyres. */
    @Test
    fun addsABikeFromTheBrandSearchThenASecondWithItsTyres() = runApp { activity ->
        waitForText("ADD YOUR BIKE")
        compose.onNode(hasClickAction() and hasAnySibling(hasText("ADD YOUR BIKE"))).performClick()
        waitForText("DUCATI")
        compose.onNode(hasSetTextAction()).performTextInput("duc")
        waitUntil { compose.onAllNodes(hasText("YAMAHA")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("DUCATI").performClick()
        waitForText("PANIGALE V4 S (2022 - 2024)")
        compose.onNodeWithText("PANIGALE V4 S (2022 - 2024)").performClick()
        waitForText("Nickname")
        compose.onNode(hasSetTextAction() and hasText("Nickname")).performTextInput("Red")
        compose.onNodeWithText("Confirm", ignoreCase = true).performScrollTo().performClick()
        // the bike detail, in create mode: confirm saves it
        waitUntil { activity.getNavController().currentDestination?.id == R.id.bikeDetailFragment }
        waitForText("Ducati Panigale V4")
        compose.onNodeWithText("Confirm", ignoreCase = true).performScrollTo().performClick()
        waitUntil { activity.getNavController().currentDestination?.id == R.id.homeFragment }
        // a second one, from the profile's garage: after the first's save its tyre flow opens
        waitForText("See all")
        compose.onNodeWithText("See all").performClick()
        waitForText("PANIGALE V4")
        // the garage's list ends above the bottom bar: on this short screen the rider scrolls down to its last item
        compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("PANIGALE V4")))
            .performScrollToNode(hasContentDescription("ProfileAddBikeCTA"))
        compose.onNodeWithContentDescription("ProfileAddBikeCTA").performClick()
        ninjaUpToItsTyres()
        pickDiabloRosso(activity)
        compose.onNodeWithText("Confirm", ignoreCase = true).performScrollTo().performClick()
        waitUntil { activity.getNavController().currentDestination?.id == R.id.profileFragment }
        waitForText("NINJA ZX-10R")
        compose.onNodeWithText("PANIGALE V4").assertExists()
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.getNavController().currentDestination?.id == R.id.homeFragment }
        waitForText("NINJA ZX-10R")
        compose.onNodeWithText("PANIGALE V4").assertExists()
        val (red, ninja) = bikes().map { it.asJsonObject }
        assertEquals("Red", red["nickname"].asString)
        assertEquals(101, red["motorbikeModel"].asJsonObject["id"].asInt)
        assertEquals(301, ninja["motorbikeModel"].asJsonObject["id"].asInt)
        assertEquals("3977100", ninja["rearTyreModel"].asJsonObject["ipcode"].asString)
    }

    @Test
    fun editsABikesFavouriteAndNotesAndSavesIt() {
        addBike("""{"motorbikeModelId":102,"nickname":"Blue","notes":"","favorite":false}""")
        runApp { activity ->
            // the bike in Home's garage
            waitForText("MONSTER")
            compose.onNodeWithText("MONSTER").performClick()
            waitForText("Ducati Monster")
            favouriteStar().performClick()
            compose.onNode(hasSetTextAction() and hasText("Note")).performTextInput("Chain")
            compose.onNode(hasSetTextAction() and hasText("Note")).performTextInput(" oiled")
            compose.onNode(hasSetTextAction() and hasText("Chain oiled")).assertExists()
            compose.onNodeWithText("Confirm", ignoreCase = true).performScrollTo().performClick()
            waitUntil { activity.getNavController().currentDestination?.id != R.id.bikeDetailFragment }
        }
        val bike = bikes()[0].asJsonObject
        assertEquals("Chain oiled", bike["notes"].asString)
        assertEquals(true, bike["favorite"].asBoolean)
    }

    /** Either reason takes the bike out: "It is no longer mine" deletes it, "Just remove it" hides it. */
    @Test
    fun deletesABikeForEitherReason() {
        addBike("""{"motorbikeModelId":201,"nickname":"Blue"}""")
        addBike("""{"motorbikeModelId":101,"nickname":"Red"}""")
        runApp { activity ->
            for ((model, title, reason) in listOf(Triple("YZF-R1", "Yamaha YZF-R1", "It is no longer mine"),
                    Triple("PANIGALE V4", "Ducati Panigale V4", "Just remove it"))) {
                waitForText(model)
                compose.onNodeWithText(model).performClick()
                waitForText(title)
                toolbar(activity).menu.performIdentifierAction(R.id.delete_item, 0)
                clickSheetButton(reason)
                waitUntil { activity.getNavController().currentDestination?.id != R.id.bikeDetailFragment }
                waitUntil { compose.onAllNodes(hasText(model)).fetchSemanticsNodes().isEmpty() }
            }
        }
        assertEquals(0, bikes().size())
    }

    /** Metzeler has no pair for a Panigale V4: after "No tyre found" another brand's pair is chosen. */
    @Test
    fun changesTheTyresOfABikeWithoutTyres() {
        val id = addBike("""{"motorbikeModelId":101,"nickname":"Blue"}""")
        runApp { activity ->
            waitForText("PANIGALE V4")
            // the bike chosen for a ride has no tyres: the app asks for them first
            ViewModelProvider(activity)[MainViewModel::class.java].onBikeSelected(id)
            waitForText("Add tyres")
            compose.onNodeWithText("Add tyres").performScrollTo().performClick()
            waitForText("Metzeler")
            compose.onNodeWithText("Metzeler").performClick()
            clickSheetButton("CLOSE") // "No tyre found"
            waitUntil { activity.getNavController().currentDestination?.id == R.id.searchBrandTyreFragment }
            pickDiabloRosso(activity)
            compose.onNodeWithText("Ducati Panigale V4").assertExists()
            compose.onNodeWithText("Confirm", ignoreCase = true).performScrollTo().performClick()
            waitUntil { bikes()[0].asJsonObject["frontTyreModel"]?.isJsonObject == true }
        }
        val bike = bikes()[0].asJsonObject
        assertEquals("3976800", bike["frontTyreModel"].asJsonObject["ipcode"].asString)
        assertEquals("3977200", bike["rearTyreModel"].asJsonObject["ipcode"].asString)
    }

    /** Closing the creation at the tyre step asks whether to keep the bike: saved, the app leaves the garage. */
    @Test
    fun closingTheCreationAtTheTyresSavesTheBikeWhenAsked() = runApp { activity ->
        waitForText("ADD YOUR BIKE")
        compose.onNode(hasClickAction() and hasAnySibling(hasText("ADD YOUR BIKE"))).performClick()
        ninjaUpToItsTyres()
        waitForText("Metzeler")
        toolbar(activity).menu.performIdentifierAction(R.id.close_item, 0)
        clickSheetButton("Save")
        waitUntil { activity.getNavController().currentDestination?.id == R.id.homeFragment }
        assertEquals(301, bikes().single().asJsonObject["motorbikeModel"].asJsonObject["id"].asInt)
    }

    /** The brand search keeps the brands that contain the query or are spelt nearly like it (similarity 0.85). */
    @Test
    fun theBrandSearchForgivesOneTypoInALongName() = runApp {
        waitForText("ADD YOUR BIKE")
        compose.onNode(hasClickAction() and hasAnySibling(hasText("ADD YOUR BIKE"))).performClick()
        waitForText("DUCATI")
        val search = compose.onNode(hasSetTextAction())
        search.performTextReplacement("Kawasaky")
        assertEquals(listOf("KAWASAKI"), brandsShown())
        search.performTextReplacement("Dukati")
        assertEquals(emptyList<String>(), brandsShown())
        search.performTextReplacement("AHA")
        assertEquals(listOf("YAMAHA"), brandsShown())
        search.performTextReplacement("")
        assertEquals(listOf("DUCATI", "YAMAHA", "KAWASAKI"), brandsShown())
    }

    // ---- the app, the server -----------------------------------------------------------------------------------

    /** Signed in, the app goes Home; Home loads the user's garage. */
    private fun runApp(block: (MainActivity) -> Unit) = runSignedIn(ApplicationProvider.getApplicationContext(), block)

    /** From the bike brands, a Kawasaki Ninja ZX-10R configured as it comes, up to its tyres' brands. */
    private fun ninjaUpToItsTyres() {
        waitForText("KAWASAKI")
        compose.onNodeWithText("KAWASAKI").performClick()
        waitForText("NINJA ZX-10R", substring = true)
        compose.onNodeWithText("NINJA ZX-10R", substring = true).performClick()
        waitForText("Nickname")
        compose.onNodeWithText("Confirm", ignoreCase = true).performScrollTo().performClick()
        waitForText("Add tyres")
        compose.onNodeWithText("Add tyres").performScrollTo().performClick()
    }

    /** Pirelli's DIABLO ROSSO IV pair, picked from the tyre brands, shown back on the bike's detail. */
    private fun pickDiabloRosso(activity: MainActivity) {
        waitForText("Pirelli")
        compose.onNodeWithText("Pirelli").performClick()
        waitForText("DIABLO ROSSO IV")
        compose.onNodeWithText("DIABLO ROSSO IV").performClick()
        waitUntil { activity.getNavController().currentDestination?.id == R.id.bikeDetailFragment }
        waitForText("DIABLO ROSSO IV")
    }

    private fun brandsShown(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return listOf("DUCATI", "YAMAHA", "KAWASAKI").filter { compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The star next to "Favourite" (an image without a description). */
    private fun favouriteStar(): SemanticsNodeInteraction {
        val row = compose.onNodeWithText("Favourite").fetchSemanticsNode().boundsInRoot
        val stars = compose.onAllNodes(hasClickAction())
        val index = stars.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in row.top..row.bottom }
        return stars[index]
    }

    private fun toolbar(activity: MainActivity): Toolbar =
        views(activity.window.decorView).filterIsInstance<Toolbar>().first { it.isShown }

    /** Waits for a sheet showing the button [text], then taps it. */
    private fun clickSheetButton(text: String) {
        waitUntil { shownSheetButton(text) != null }
        shownSheetButton(text)!!.performClick()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun waitForText(text: String, substring: Boolean = false) =
        waitUntil { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun http(method: String, path: String, body: String? = null) = platformHttp(backend.server, method, path, body)

    private fun bikes() = JsonParser.parseString(http("GET", "motorbikes")).asJsonObject["results"].asJsonArray

    private fun addBike(json: String): Int = JsonParser.parseString(http("POST", "motorbikes", json)).asJsonObject["id"].asInt
}
