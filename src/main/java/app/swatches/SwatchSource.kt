/*
 * Chooses which of two paging sources the swatch view model builds.
 */
package app.swatches

enum class SwatchSource {
    OWN_SWATCHES,
    USER_SWATCHES
}
