/*
 * List-only joinToString and filterNotNull that walk by index. joinToString fills a StringBuilder
 * through joinTo, which writes the prefix, separators, at most limit elements, a truncation marker
 * and the postfix, while appendElement picks how each element becomes text.
 */
package app.util

public fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}

public fun <T : Any> List<T?>.filterNotNull(): List<T> {
    // Presized to the whole list, so the array never regrows, even when no element is null.
    val target = ArrayList<T>(size)
    for (index in 0 until size) {
        val element = get(index)
        if (element != null) target.add(element)
    }
    return target
}

private fun <T, A : Appendable> List<T>.joinTo(
    buffer: A,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((T) -> CharSequence)?
): A {
    buffer.append(prefix)
    var count = 0
    for (index in 0 until size) {
        val element = get(index)
        // The separator is written before the limit check, so limit 2 on [a, b, c] gives "a, b,
        // ..." because the third separator precedes the marker.
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit) {
            appendElement(buffer, element, transform)
        } else break
    }
    if (limit >= 0 && count > limit) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

private fun <T> appendElement(buffer: Appendable, element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> buffer.append(transform(element))
        element is CharSequence? -> buffer.append(element)
        element is Char -> buffer.append(element)
        else -> buffer.append(element.toString())
    }
}
