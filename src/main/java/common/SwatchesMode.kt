package common

/** How the swatches are shown. */
enum class SwatchesMode { GRID, LIST }
