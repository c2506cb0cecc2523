/*
 * Columns by which the own list can be sorted.
 */
package preferences

enum class SortColumn {
    Name,
    ProducerCode,
    PurchasePrice,
    PurchaseDate,
    NumberOfUses,
    LastUsageDate,
    NumberOfBottles,
}
