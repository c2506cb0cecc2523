/*
 * Turns optional list settings into request parameters. Non-null settings always give exactly five
 * keys: two boolean filters, the on-the-way mode, and the sort column and order. The map is
 * returned mutable so the list requests can put their own keys into it.
 */
package app.veldalix.api

import preferences.OnTheWayFilter
import preferences.OwnListSettings
import preferences.SortColumn
import preferences.SortOrder

// Filter and sort parameters for list requests; empty when no settings are given.
fun OwnListSettings?.toParams(): HashMap<String, Any> {
    // The early return gives back a new, empty and still mutable map.
    val settings = this ?: return hashMapOf()
    return hashMapOf<String, Any>().apply {
        put("without_uses", settings.showNotUsedOnly)
        put("exclude_destash", settings.showWithoutDestash)
        // Each enum branch maps to a fixed server value, so for example SortColumn.Name goes out
        // as sort_column=title.
        put("on_the_way", when (settings.showOnTheWay) {
            OnTheWayFilter.Include -> "include_on_the_way"
            OnTheWayFilter.Exclude -> "excluding_on_the_way"
            OnTheWayFilter.Only -> "only_on_the_way"
        })
        put("sort_column", when (settings.sortBy) {
            SortColumn.Name -> "title"
            SortColumn.ProducerCode -> "producer_code"
            SortColumn.PurchasePrice -> "purchase_price"
            SortColumn.PurchaseDate -> "purchase_date"
            SortColumn.NumberOfUses -> "number_of_uses"
            SortColumn.LastUsageDate -> "last_usage_date"
            SortColumn.NumberOfBottles -> "number_of_bottles"
        })
        put("sort_order", when (settings.sortOrder) {
            SortOrder.Asc -> "asc"
            SortOrder.Desc -> "desc"
        })
    }
}
