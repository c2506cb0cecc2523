/*
 * Caches Android link spans so that repeated lookups with an equal annotation or range return the
 * same span instance. Each of the three WeakHashMaps backs one getter, and getOrPut creates the
 * span on the first miss. Because the maps hold their keys weakly, an entry can disappear once its
 * key is no longer strongly referenced, and the next lookup then creates a fresh span.
 */
package app.span

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import app.text.AnnotatedText
import app.text.Link
import app.text.UrlAnnotation
import java.util.WeakHashMap

class SpanCache {
    private val clickableSpans = WeakHashMap<UrlAnnotation, URLSpan>()
    private val urlSpansByClick = WeakHashMap<AnnotatedText.Range<Link.Url>, URLSpan>()
    private val urlSpansByLink = WeakHashMap<AnnotatedText.Range<Link>, LinkClickableSpan>()

    fun getLinkSpan(link: UrlAnnotation): URLSpan {
        return clickableSpans.getOrPut(link) { URLSpan(link.url) }
    }

    fun getUrlSpan(link: AnnotatedText.Range<Link.Url>): URLSpan {
        return urlSpansByClick.getOrPut(link) { URLSpan(link.item.url) }
    }

    fun getClickableSpan(link: AnnotatedText.Range<Link>): ClickableSpan {
        return urlSpansByLink.getOrPut(link) { LinkClickableSpan(link.item) }
    }
}
