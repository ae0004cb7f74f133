/*
 * Persists a dark-mode flag, an auto-save flag and a download history in a private
 * SharedPreferences file. The history is stored as one Gson JSON string, so each save reads,
 * prepends to and rewrites the whole list.
 */
package com.bravenia.downloader

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AppPreferences(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("KwaiDownloaderPrefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    var isDarkMode: Boolean
        get() = prefs.getBoolean("DARK_MODE", false)
        set(value) = prefs.edit().putBoolean("DARK_MODE", value).apply()

    var autoSaveToGallery: Boolean
        get() = prefs.getBoolean("AUTO_SAVE", true)
        set(value) = prefs.edit().putBoolean("AUTO_SAVE", value).apply()

    fun saveHistory(history: VideoHistory) {
        val currentList = getHistory().toMutableList()
        // Index 0 keeps the newest entry first. Nothing caps the size or removes duplicates.
        currentList.add(0, history)
        val json = gson.toJson(currentList)
        prefs.edit().putString("HISTORY_LIST", json).apply()
    }

    fun getHistory(): List<VideoHistory> {
        val json = prefs.getString("HISTORY_LIST", null) ?: return emptyList()
        // The TypeToken gives Gson the generic List<VideoHistory> type, which a plain class
        // reference would lose.
        val type = object : TypeToken<List<VideoHistory>>() {}.type
        return gson.fromJson(json, type)
    }

    fun clearHistory() {
        prefs.edit().remove("HISTORY_LIST").apply()
    }
}
