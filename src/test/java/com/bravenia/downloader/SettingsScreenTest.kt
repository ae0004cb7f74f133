package com.bravenia.downloader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Job 9 through MainActivity, then the AppPreferences rules that it rests on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun openSettings(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { rule.onNodeWithText("Settings").performClick() }

    // Draws the window as StartApp does and reads the background's top left corner.
    private fun ActivityScenario<MainActivity>.backgroundIsDark(): Boolean {
        rule.waitForIdle()
        var pixel = 0
        onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            pixel = bitmap.getPixel(4, 4)
        }
        return Color.luminance(pixel) < 0.5f
    }

    @Test
    fun choicesPersistAndClearHistoryEmptiesTheList() {
        AppPreferences(context).saveHistory(VideoHistory("1", "Old Clip", "", "content://media/1", 1L))
        openSettings().use { scenario ->
            assertFalse(scenario.backgroundIsDark())
            rule.onAllNodes(isToggleable())[0].performClick()
            rule.onAllNodes(isToggleable())[1].performClick()
            assertTrue(scenario.backgroundIsDark())
            rule.onNodeWithText("Clear History").performClick()
        }
        openSettings().use { scenario ->
            rule.onAllNodes(isToggleable())[0].assertIsOn()
            rule.onAllNodes(isToggleable())[1].assertIsOff()
            assertTrue(scenario.backgroundIsDark())
            rule.onNodeWithText("History").performClick()
            rule.onNodeWithText("No saved videos yet").assertIsDisplayed()
        }
    }

    @Test
    fun preferencesDefaultsAndSavedHistoryFormat() {
        val prefs = AppPreferences(context)
        assertFalse(prefs.isDarkMode)
        assertTrue(prefs.autoSaveToGallery)
        assertEquals(emptyList<VideoHistory>(), prefs.getHistory())

        // History saved earlier is JSON read by field name.
        context.getSharedPreferences("KwaiDownloaderPrefs", 0).edit().putString(
            "HISTORY_LIST",
            """[{"id":"7","title":"Kept","thumbnailUrl":"t","localUri":"content://media/7","dateSaved":70}]""",
        ).commit()
        assertEquals(listOf(VideoHistory("7", "Kept", "t", "content://media/7", 70L)), prefs.getHistory())
    }
}
