package com.bravenia.downloader

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 3 to 6 through MainActivity, with MockWebServer standing in for the video site. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    // Responses by "METHOD path"; anything else is a 404.
    private val routes = mutableMapOf<String, MockResponse>()
    private val requested = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requested += "${request.method} ${request.path}"
                return routes["${request.method} ${request.path}"] ?: MockResponse().setResponseCode(404)
            }
        }
        start(java.net.InetAddress.getByName("127.0.0.1"), 0)
    }
    private val site = "http://127.0.0.1:${server.port}"
    private val prefs = AppPreferences(ApplicationProvider.getApplicationContext())

    private lateinit var scenario: ActivityScenario<MainActivity>

    @After
    fun stop() {
        scenario.close()
        server.shutdown()
    }

    private fun page(head: String, script: String) = MockResponse().setBody(
        "<html><head>$head</head><body><script>window.data = {$script}</script></body></html>",
    )

    // A page that embeds its video as the site does, with slashes escaped as \u002F.
    private fun servePage(path: String, title: String = "My Clip - Kuaishou") {
        val escaped = site.replace("/", "\\u002F")
        routes["GET $path"] = page(
            "<title>$title</title><meta property=\"og:image\" content=\"$site/thumb.jpg\">",
            "\"srcNoMark\":\"$escaped\\u002Fvideo.mp4\"",
        )
        routes["HEAD /video.mp4"] = MockResponse().setHeader("Content-Length", 5_242_880)
        routes["GET /video.mp4"] = MockResponse().setBody(okio.Buffer().write(ByteArray(20_000) { it.toByte() }))
    }

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    private fun fetch(sharedText: String) {
        rule.onNode(hasSetTextAction()).performTextInput(sharedText)
        rule.onNodeWithText("Fetch Video").performClick()
    }

    private fun waitForText(text: String) = rule.waitUntil(5_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    // Waits for work that other threads hand to the main looper.
    private fun waitOnMainLooper(condition: () -> Boolean) = rule.waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    // The screen scrolls to a new card 300 ms after it shows, on the main looper's clock.
    private fun waitForCard(title: String) {
        waitForText(title)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        rule.waitForIdle()
    }

    private fun fetchAndDownload() {
        launch()
        fetch("$site/kwai/v1")
        waitForCard("My Clip")
        rule.onNodeWithText("Download").performClick()
    }

    @Test
    fun fetchShowsTheVideoCardAndScrollsToIt() {
        servePage("/kwai/v1")
        launch()
        fetch("Look at this! $site/kwai/v1.")
        waitForCard("My Clip")
        rule.onNodeWithText("Size: 5.0 MB").assertIsDisplayed()
        rule.onNodeWithText("Download").assertIsDisplayed()
    }

    @Test
    fun clearEmptiesTheLink() {
        launch()
        rule.onNode(hasSetTextAction()).performTextInput("$site/kwai/v1")
        rule.onNodeWithContentDescription("Clear link").performClick()
        rule.onNode(hasSetTextAction() and hasText("$site/kwai/v1")).assertDoesNotExist()
        rule.onNodeWithContentDescription("Clear link").assertDoesNotExist()
    }

    @Test
    fun downloadWithAutoSaveSavesAtOnce() {
        servePage("/kwai/v1")
        fetchAndDownload()
        waitForText("Downloaded")
        waitOnMainLooper { prefs.getHistory().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("My Clip", prefs.getHistory().single().title)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun saveToGalleryByHandWhenAutoSaveIsOff() {
        prefs.autoSaveToGallery = false
        servePage("/kwai/v1")
        fetchAndDownload()
        waitForText("Downloaded")
        assertEquals(emptyList<VideoHistory>(), prefs.getHistory())

        rule.onNodeWithText("Save to Gallery").performClick()
        waitOnMainLooper { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Saved to Gallery Successfully!", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("History").performClick()
        rule.onNodeWithText("My Clip").assertIsDisplayed()
    }

    @Test
    fun aFailingDownloadSaysSo() {
        servePage("/kwai/v1")
        routes["GET /video.mp4"] = routes.getValue("GET /video.mp4").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)
        fetchAndDownload()
        waitForText("Download Failed!")
    }

    @Test
    fun anErrorPageIsNoVideo() {
        servePage("/kwai/v1")
        routes["GET /video.mp4"] = MockResponse().setResponseCode(404).setBody("<html>Not Found</html>")
        fetchAndDownload()
        waitForText("Download Failed!")
        assertEquals(emptyList<VideoHistory>(), prefs.getHistory())
    }

    @Test
    fun textWithoutASiteLinkIsRefused() {
        launch()
        fetch("no link here")
        rule.onNodeWithText("Please enter a valid Kwai link!").assertIsDisplayed()
        rule.onNode(hasSetTextAction()).performTextInput(" https://example.com/video")
        rule.onNodeWithText("Fetch Video").performClick()
        rule.onNodeWithText("Please enter a valid Kwai link!").assertIsDisplayed()
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aShortLinkIsFollowedByHandToAPageWithoutTitleOrCaption() {
        servePage("/page", title = "")
        routes["GET /kwai/short"] = MockResponse().setResponseCode(302).setHeader("Location", "$site/page")
        launch()
        fetch("$site/kwai/short")
        waitForCard("Kwai Video")
    }

    @Test
    fun fallbacksForVideoTitleThumbnailAndSize() {
        routes["GET /kwai/v2"] = page(
            "<title>Kuaishou</title>",
            "\"caption\":\"A caption\",\"poster\":\"$site\\u002Fposter.jpg\",\"url\":\"$site/clip.mp4?x=1\"",
        )
        routes["HEAD /clip.mp4?x=1"] = MockResponse()
        launch()
        fetch("$site/kwai/v2")
        waitForCard("A caption")
        rule.onNodeWithText("Size: Unknown Size").assertIsDisplayed()
        // The card's thumbnail is loaded from the poster.
        rule.waitUntil(5_000) { "GET /poster.jpg" in requested }
    }

    @Test
    fun pagesWithoutAVideoAndNetworkFailures() {
        routes["GET /kwai/v3"] = page("<title></title>", "\"caption\":\"none\"")
        launch()
        fetch("$site/kwai/v3")
        waitForText("Error: Video not found or link is private.")

        server.shutdown()
        rule.onNodeWithContentDescription("Clear link").performClick()
        fetch("$site/kwai/v3")
        waitForText("Network error: ")
    }
}
