package lacquerfilter

/**
 * The filter of the colour search's list. The colour itself is the view model's selectedColor,
 * which each new page source reads.
 */
class FilterState
