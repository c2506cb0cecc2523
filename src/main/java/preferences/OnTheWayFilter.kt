/*
 * Three modes for how "on the way" items are treated in a list filter.
 */
package preferences

enum class OnTheWayFilter {
    Include,
    Exclude,
    Only,
}
