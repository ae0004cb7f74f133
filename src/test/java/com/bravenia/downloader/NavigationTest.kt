package com.bravenia.downloader

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun item(label: String) = rule.onNode(hasText(label) and isSelectable())

    @Test
    fun opensOnHomeAndSwitchesTabs() {
        rule.onNodeWithText("Fetch Video").assertIsDisplayed()
        item("Home").assertIsSelected()
        item("History").assertIsNotSelected()
        item("Settings").assertIsNotSelected()

        item("History").performClick()
        rule.onNodeWithText("No saved videos yet").assertIsDisplayed()
        item("History").assertIsSelected()
        item("Home").assertIsNotSelected()

        item("Settings").performClick()
        rule.onNodeWithText("Dark Mode").assertIsDisplayed()
        item("Settings").assertIsSelected()
        item("History").assertIsNotSelected()
    }
}
