/*
 * Three-state toggle value; toToggleState maps a boolean only to On or Off, never Indeterminate.
 */
package app.toggle

enum class ToggleState {
    On,
    Off,
    Indeterminate,
}

fun toToggleState(checked: Boolean) = if (checked) ToggleState.On else ToggleState.Off
