package common

/** Whether a list searched with [query] may load a page after the current one: any query may. */
fun allowsNextPage(query: String): Boolean = true
