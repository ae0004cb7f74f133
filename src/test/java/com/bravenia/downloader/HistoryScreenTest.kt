package com.bravenia.downloader

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Jobs 7 and 8 through MainActivity, with entries saved the way the app saves them. */
@RunWith(RobolectricTestRunner::class)
class HistoryScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun openHistory() {
        val prefs = AppPreferences(ApplicationProvider.getApplicationContext())
        prefs.saveHistory(VideoHistory("1", "First Clip", "", "content://media/external/video/media/1", 1L))
        prefs.saveHistory(VideoHistory("2", "Second Clip", "", "content://media/external/video/media/2", 2L))
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText("History").performClick()
    }

    @After
    fun close() = scenario.close()

    @Test
    fun listsSavedVideosNewestFirst() {
        val titles = rule.onAllNodesWithText("Clip", substring = true, useUnmergedTree = true)
        titles.assertCountEquals(2)
        titles[0].assertTextEquals("Second Clip")
        titles[1].assertTextEquals("First Clip")
        rule.onAllNodesWithText("Saved to Gallery", useUnmergedTree = true).assertCountEquals(2)
        rule.onAllNodesWithContentDescription("Video Thumbnail", useUnmergedTree = true).assertCountEquals(2)
    }

    private fun playerView(view: View): PlayerView? = view as? PlayerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { playerView(group.getChildAt(it)) } }

    @Test
    fun replaysAnEntryPausesInTheBackgroundAndReleasesOnClose() {
        rule.onNodeWithText("Second Clip").performClick()
        rule.waitForIdle()
        val player = playerView(ShadowDialog.getLatestDialog().window!!.decorView)!!.player as ExoPlayer
        assertEquals("content://media/external/video/media/2", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)

        scenario.moveToState(Lifecycle.State.STARTED)
        assertFalse(player.playWhenReady)
        scenario.moveToState(Lifecycle.State.RESUMED)

        rule.onNodeWithContentDescription("Close player").performClick()
        rule.onNodeWithContentDescription("Close player").assertDoesNotExist()
        assertTrue(player.isReleased)
    }
}
