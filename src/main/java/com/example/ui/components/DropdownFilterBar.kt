/*
 * A filter row for catalog lists with two dropdowns, one over category ids and one over
 * SortOption, both built from the same private FilterDropdown. Each shows its current label on a
 * button and opens on click. Picking an option closes the menu and reports the value to its
 * callback, while the selection itself stays with the caller.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The orders a catalog list can be shown in. */
enum class SortOption(val label: String) {
    DEFAULT("Default"),
    NAME("Name"),
    RATING("Rating"),
    YEAR("Year")
}

/** Two dropdowns: the category (shown by its name) and the sort order. */
@Composable
fun DropdownFilterBar(
    categories: List<String>,
    selectedCategory: String,
    categoryNames: Map<String, String>,
    onCategorySelect: (String) -> Unit,
    sortOption: SortOption,
    onSortOptionChange: (SortOption) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A category without an entry in categoryNames shows its raw id, so "vod_12" with no name
        // displays "vod_12".
        FilterDropdown(categoryNames[selectedCategory] ?: selectedCategory, categories.map { it to (categoryNames[it] ?: it) }, onCategorySelect)
        // Options follow the enum's declaration order, with DEFAULT first.
        FilterDropdown("Sort: ${sortOption.label}", SortOption.entries.map { it to it.label }, onSortOptionChange)
    }
}

@Composable
private fun <T> FilterDropdown(label: String, options: List<Pair<T, String>>, onSelect: (T) -> Unit) {
    // Each dropdown keeps its own expanded flag, so opening one does not affect the other.
    var expanded by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { expanded = true }) { Text(label) }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The menu closes before onSelect is called, and picking the current value still calls
            // it.
            options.forEach { (value, name) ->
                DropdownMenuItem(text = { Text(name) }, onClick = {
                    expanded = false
                    onSelect(value)
                })
            }
        }
    }
}
