/*
 * Holds the Compose-observable state for a video downloader screen and drives it from a pasted
 * share link to a saved gallery item. fetchVideoDetails pulls a URL out of the shared text. On the
 * IO dispatcher it then resolves one redirect, scrapes the page for a video URL, title and
 * thumbnail, and sizes the video with a HEAD request. downloadVideo streams that URL into a cache
 * file and records it in downloadedFile. saveToGallery copies that file into MediaStore and logs a
 * history entry. initPrefs must run before the toggles, the history calls or any save, because
 * they all use the lateinit appPrefs.
 */
package com.bravenia.downloader

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup

/**
 * Every public field is a mutableStateOf delegate, so assigning it recomposes its readers. Work on
 * the IO dispatcher switches back to Dispatchers.Main before it writes them.
 */
class DownloaderViewModel : ViewModel() {
    
    var urlText by mutableStateOf("")
    var isFetching by mutableStateOf(false)
    var isDownloading by mutableStateOf(false)
    var isDownloaded by mutableStateOf(false)
    var videoInfo by mutableStateOf<VideoInfo?>(null)
    var statusMessage by mutableStateOf("")
    
    /**
     * Fraction of the reported content length read so far. It is reset to 0 when each download
     * starts.
     */
    var downloadProgress by mutableStateOf(0f)
    /**
     * Not reset when a download starts, so it shows the previous total until the first buffer of
     * the new download is read.
     */
    var downloadedSize by mutableStateOf("0 MB")
    
    var isDarkMode by mutableStateOf(false)
    var autoSave by mutableStateOf(true)
    var historyList by mutableStateOf<List<VideoHistory>>(emptyList())
    
    private val okHttpClient = OkHttpClient()
    private lateinit var appPrefs: AppPreferences
    /**
     * Set as soon as the temp file is created, before any bytes are copied into it.
     */
    private var downloadedFile: File? = null
    
    /**
     * Sent only on the redirect probe and the Jsoup page fetch, not on the OkHttp HEAD or download
     * requests.
     */
    private val USER_AGENT = "Mozilla/5.0 (Linux; Android 13; SM-G998B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/112.0.0.0 Mobile Safari/537.36"

    fun initPrefs(context: Context) {
        // The guard makes repeat calls no-ops, so preferences and history load once per ViewModel
        // instance.
        if (!::appPrefs.isInitialized) {
            appPrefs = AppPreferences(context)
            isDarkMode = appPrefs.isDarkMode
            autoSave = appPrefs.autoSaveToGallery
            loadHistory()
        }
    }

    fun toggleDarkMode(enabled: Boolean) {
        isDarkMode = enabled
        appPrefs.isDarkMode = enabled
    }

    fun toggleAutoSave(enabled: Boolean) {
        autoSave = enabled
        appPrefs.autoSaveToGallery = enabled
    }

    fun loadHistory() {
        historyList = appPrefs.getHistory()
    }

    fun clearHistory() {
        appPrefs.clearHistory()
        // Re-reads the store instead of assigning an empty list, so historyList shows whatever the
        // store holds after clearing.
        loadHistory()
    }

    fun fetchVideoDetails(sharedText: String, onScrollNeeded: () -> Unit) {
        val regex = "(https?://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])".toRegex()
        val match = regex.find(sharedText)
        val actualUrl = match?.value

        // The keyword check runs on the whole URL, not just the host. On failure only the message
        // changes and no request is made.
        if (actualUrl == null || (!actualUrl.contains("kuaishou") && !actualUrl.contains("kwai"))) {
            statusMessage = "Please enter a valid Kwai link!"
            return
        }

        isFetching = true
        statusMessage = "Fetching video details..."
        // The old result and the downloaded flag are cleared before the fetch starts, so nothing
        // from the previous link stays on screen during it.
        videoInfo = null
        isDownloaded = false

        viewModelScope.launch {
            try {
                val info = withContext(Dispatchers.IO) {
                    extractKuaishou(actualUrl)
                }
                if (info != null) {
                    videoInfo = info
                    statusMessage = ""
                    // viewModelScope runs on the main dispatcher, so onScrollNeeded is called
                    // there 300 ms after videoInfo is set.
                    delay(300)
                    onScrollNeeded()
                } else {
                    statusMessage = "Error: Video not found or link is private."
                }
            } catch (e: Exception) {
                statusMessage = "Network error: ${e.message}"
            } finally {
                // Runs after a result, a null result or an exception, so the fetching flag is
                // always cleared.
                isFetching = false
            }
        }
    }

    private fun extractKuaishou(url: String): VideoInfo? {
        // Resolve a single redirect by hand to get the real page behind a short link
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.setRequestProperty("User-Agent", USER_AGENT)
        
        connection.connect()
        var finalUrl = url
        if (connection.responseCode in 300..399) {
            // A 3xx without a Location header falls back to fetching the original URL. A
            // relative Location is resolved against the original URL.
            finalUrl = connection.getHeaderField("Location")?.let { URL(URL(url), it).toString() } ?: url
        }
        connection.disconnect()

        // Jsoup follows any further redirects itself and throws on an error status.
        // fetchVideoDetails then reports that as a network error.
        val doc = Jsoup.connect(finalUrl)
            .userAgent(USER_AGENT)
            .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
            .timeout(15000)
            .get()

        val pageHtml = doc.html()

        var videoUrl = ""
        // The lazy group stops at the first quote, and only the first occurrence in the page is
        // used.
        val srcNoMarkPattern = "\"srcNoMark\":\"(.*?)\"".toRegex()
        val srcNoMarkMatch = srcNoMarkPattern.find(pageHtml)
        if (srcNoMarkMatch != null) {
            // Embedded JSON escapes slashes as \u002F
            videoUrl = srcNoMarkMatch.groupValues[1].replace("\\u002F", "/")
        }
        
        if (videoUrl.isEmpty()) {
            // Fallback: the first .mp4 URL anywhere in the HTML, including its query string up to
            // the next quote or whitespace.
            val mp4Pattern = "(https?://[^\\s\"']+\\.mp4[^\\s\"']*)".toRegex()
            val mp4Match = mp4Pattern.find(pageHtml)
            videoUrl = mp4Match?.value ?: ""
        }

        // If the title is blank or still contains the brand after the suffix is stripped, the
        // first caption value is used, or "Kwai Video" if none. Unlike the URLs, the caption is
        // not unescaped.
        var title = doc.title().replace(" - Kuaishou", "")
        if (title.isBlank() || title.contains("Kuaishou")) {
            val captionPattern = "\"caption\":\"(.*?)\"".toRegex()
            val captionMatch = captionPattern.find(pageHtml)
            title = captionMatch?.groupValues?.get(1) ?: "Kwai Video"
        }

        // attr on an empty selection gives an empty string, which triggers the poster fallback.
        var thumbnailUrl = doc.select("meta[property=og:image]").attr("content")
        if (thumbnailUrl.isEmpty()) {
            val posterPattern = "\"poster\":\"(.*?)\"".toRegex()
            val posterMatch = posterPattern.find(pageHtml)
            if (posterMatch != null) {
                thumbnailUrl = posterMatch.groupValues[1].replace("\\u002F", "/")
            }
        }

        // Success depends only on finding a video URL. An empty title or thumbnail still yields a
        // VideoInfo.
        if (videoUrl.isNotEmpty()) {
            val sizeString = calculateSize(videoUrl)
            return VideoInfo(title, thumbnailUrl, videoUrl, sizeString)
        }
        return null
    }

    /**
     * A missing, zero or unparsable Content-Length, or any request failure, gives "Unknown Size".
     * For example, 5242880 bytes / 1048576 gives "5.0 MB".
     */
    private fun calculateSize(videoUrl: String): String {
        var sizeText = "Unknown Size"
        try {
            val headRequest = Request.Builder().url(videoUrl).head().build()
            val response = okHttpClient.newCall(headRequest).execute()
            val sizeBytes = response.use { it.header("Content-Length") }?.toLong() ?: 0L
            if (sizeBytes > 0) {
                sizeText = String.format(Locale.US, "%.1f MB", sizeBytes / (1024f * 1024f))
            }
        } catch (e: Exception) {}
        return sizeText
    }

    fun downloadVideo(context: Context) {
        // Does nothing until a fetch has produced videoInfo.
        val currentInfo = videoInfo ?: return
        isDownloading = true
        downloadProgress = 0f
        
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(currentInfo.videoUrl).build()
                okHttpClient.newCall(request).execute().use { response ->
                    // An error status carries an error page, not the video.
                    if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
                    val body = response.body ?: throw Exception("Null body")
                    // This is -1 when the server sends no length, so progress below stays at 0.
                    val totalSize = body.contentLength()
                    val inputStream = body.byteStream()
                    
                    val cacheFolder = File(context.cacheDir, "videos")
                    if (!cacheFolder.exists()) { cacheFolder.mkdirs() }
                    
                    // The name is timestamped, so each download writes a new file, and earlier
                    // files stay in the cache folder.
                    val tempFile = File(cacheFolder, "kwai_temp_${System.currentTimeMillis()}.mp4")
                    downloadedFile = tempFile
                    FileOutputStream(tempFile).use { outputStream ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var bytesRead: Int
                        var totalBytesRead: Long = 0
                        
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead
                            // Progress is the fraction of the reported content length. For example,
                            // 4 MB read out of 8 MB gives 0.5. An unknown length (-1) leaves it at 0.
                            val progress = if (totalSize > 0) totalBytesRead.toFloat() / totalSize.toFloat() else 0f
                            val sizeString = String.format(Locale.US, "%.1f MB", totalBytesRead / (1024f * 1024f))
                            
                            // Switches to the main dispatcher once per buffer read to publish
                            // progress.
                            withContext(Dispatchers.Main) {
                                downloadProgress = progress
                                downloadedSize = sizeString
                            }
                        }
                        
                        outputStream.flush()
                        outputStream.close()
                    }
                    inputStream.close()
                }
                
                // autoSave is read when the download finishes, so a toggle made during the
                // download still applies.
                withContext(Dispatchers.Main) {
                    isDownloading = false
                    isDownloaded = true
                    if (autoSave) {
                        saveToGallery(context, isAutoSave = true)
                    }
                }

            } catch (e: Exception) {
                // Progress and size keep their last values on failure, and isDownloaded stays as
                // it was.
                withContext(Dispatchers.Main) {
                    isDownloading = false
                    statusMessage = "Download Failed!"
                }
            }
        }
    }

    fun saveToGallery(context: Context, isAutoSave: Boolean = false) {
        // Returns silently, with no toast, unless both a downloaded file and video info exist.
        val localFile = downloadedFile ?: return
        val currentInfo = videoInfo ?: return
        
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The gallery name is a new timestamp, separate from the cache file name.
                val fileName = "Kwai_${System.currentTimeMillis()}.mp4"
                val values = ContentValues().apply {
                    put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    // RELATIVE_PATH is a MediaStore column from Android 10 onward, and it places
                    // the item under Movies/KwaiDownloader.
                    put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/KwaiDownloader")
                }
                
                val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                // If insert returns null, nothing is copied, no history is written and no toast is
                // shown.
                if (uri != null) {
                    context.contentResolver.openOutputStream(uri)!!.use { outputStream ->
                        localFile.inputStream().use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    
                    // A history entry is written only after the copy into the MediaStore item
                    // completes. Both id and dateSaved come from the clock.
                    appPrefs.saveHistory(
                        VideoHistory(
                            id = System.currentTimeMillis().toString(),
                            title = currentInfo.title,
                            thumbnailUrl = currentInfo.thumbnailUrl,
                            localUri = uri.toString(),
                            dateSaved = System.currentTimeMillis()
                        )
                    )
                    
                    withContext(Dispatchers.Main) {
                        loadHistory()
                        // The success toast appears only for manual saves. The failure toast below
                        // appears for both kinds.
                        if (!isAutoSave) {
                            Toast.makeText(context, "Saved to Gallery Successfully!", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Failed to save video", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
