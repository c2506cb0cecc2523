package common

/** The user's lists; the name, in lower case, is the list type the backend knows. */
enum class ListType { STASH, WISHLIST, DESTASH, ARCHIVE }
