package app.span

internal object FalseHolder {
    /**
     * A single instance is created once and returned on every call.
     */
    private val falseValue = BooleanValue(false)

    /** Shared value that always holds `false`. */
    @JvmStatic
    fun falseValue(): BooleanValue = falseValue
}
