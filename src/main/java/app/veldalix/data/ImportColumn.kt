/*
 * Lists the fields an import can fill, such as prices with their currencies, dates and use counts.
 */
package app.veldalix.data

enum class ImportColumn {
    SHOP_NAME,
    PURCHASE_PRICE,
    PURCHASE_PRICE_CURRENCY,
    DESTASH_PRICE,
    DESTASH_PRICE_CURRENCY,
    NUMBER_OF_USES,
    COMMENT,
    PURCHASE_DATE,
    LAST_USAGE_DATE,
    NUMBER_OF_BOTTLES,
    DELIVERY;
}
