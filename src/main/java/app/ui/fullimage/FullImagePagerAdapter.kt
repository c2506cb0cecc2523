/*
 * Builds one page per swatch for a ViewPager: the photo with a loading spinner, the poster's name
 * and avatar, the veldalix title and producer, and share and comment buttons. instantiateItem
 * inflates and fills a page, adds it to the container and returns the view itself as the page key,
 * which isViewFromObject and destroyItem depend on. Photos load through Glide into
 * ImageLoadTarget, which swaps the spinner for the image. Taps on the veldalix, user and comment
 * areas go to the Listener, while share loads the photo again into ShareImageTarget.
 */
package app.ui.fullimage

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.veldalix.data.Polish
import app.veldalix.data.Swatch
import app.veldalix.data.User
import app.zentelix.support.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.zentelix.android.R

class FullImagePagerAdapter(
        val activity: Activity,
        private val swatches: List<Swatch>?,
        private val listener: Listener
) : PagerAdapter() {

    /**
     * A null list yields zero pages.
     */
    override fun getCount(): Int = swatches?.size ?: 0
    /**
     * The key returned by instantiateItem is the page view, so a page matches only its own view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun destroyItem(
            container: ViewGroup,
            position: Int,
            `object`: Any
    ) = container.removeView(`object` as View)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(activity)
        val layout = inflater.inflate(R.layout.item_full_image, null)
        // The pager only asks for positions below getCount, and the count is above zero only when
        // the list is non-null.
        val swatch: Swatch = swatches!![position]

        val progress: ProgressBar = layout.findViewById(R.id.progress)
        // The spinner shows and the image stays hidden until ImageLoadTarget receives a result or
        // a failure.
        progress.visibility = View.VISIBLE
        val image: ImageView = layout.findViewById(R.id.image)
        image.visibility = View.GONE

        // Loads with the application context and a 1000 ms timeout, so the request is not bound to
        // the activity's lifecycle.
        Glide.with(activity.applicationContext)
                .asBitmap()
                .load(Uri.parse(swatch.url))
                .apply(RequestOptions().timeout(1000))
                .into(ImageLoadTarget(progress, image))

        val userName: TextView = layout.findViewById(R.id.userName)
        userName.text = swatch.user?.userName

        val avatar: ImageView = layout.findViewById(R.id.avatar)
        // isEmpty is true for both null and "", so a poster without an avatar URL gets no avatar
        // view.
        if (!TextUtils.isEmpty(swatch.user?.avatarUrl)) {
            Glide.with(activity.applicationContext).load(swatch.user?.avatarUrl)
                    .apply(RequestOptions.circleCropTransform()).into(avatar)
            avatar.visibility = View.VISIBLE
        } else {
            avatar.visibility = View.GONE
        }

        val title: TextView = layout.findViewById(R.id.title)
        // A missing veldalix or producer leaves the text empty.
        title.text = swatch.veldalix?.title ?: ""
        val producer: TextView = layout.findViewById(R.id.producer)
        producer.text = swatch.veldalix?.producer?.name ?: ""
        val veldalixLayout: View = layout.findViewById<LinearLayout>(R.id.veldalix_layout)
        val veldalix: Polish? = swatch.veldalix
        // The listener is attached only for a non-null veldalix, and it captures this local value.
        if (veldalix != null) {
            veldalixLayout.setOnClickListener { handleVeldalixClick(veldalix) }
        }
        // The user row gets a click listener only when the poster has an id, which is what makes
        // the non-null assertion in handleUserClick hold.
        if (swatch.user?.id != null) {
            layout.findViewById<View>(R.id.user_layout)
                    .setOnClickListener { handleUserClick(swatch) }
        }
        layout.findViewById<View>(R.id.share_button)
                .setOnClickListener { handleShareClick(swatch) }

        val commentsButton: View = layout.findViewById(R.id.comments_button)
        val commentsCount: TextView = layout.findViewById(R.id.comments_count)
        // Private swatches hide both comment views and get no comment click listener.
        if (swatch.isPrivate) {
            commentsButton.visibility = View.GONE
            commentsCount.visibility = View.GONE
        } else {
            commentsButton.visibility = View.VISIBLE
            commentsCount.visibility = View.VISIBLE
            val count: Int? = swatch.commentsCount
            // For example, a count of 3 shows "3", while 0 or null shows an empty label.
            commentsCount.text = if (count != null && count > 0) count.toString() else ""
            commentsButton.setOnClickListener { handleSwatchClick(swatch) }
        }

        // Adding the page to the container here is required by PagerAdapter; destroyItem removes
        // the same view.
        container.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        return layout
    }

    private fun handleVeldalixClick(veldalix: Polish) {
        listener.onVeldalixClicked(veldalix)
    }

    private fun handleUserClick(swatch: Swatch) {
        // swatch.user is non-null here because this is reached only from the listener set when
        // swatch.user?.id is non-null.
        listener.onUserClicked(swatch.user!!)
    }

    private fun handleShareClick(swatch: Swatch) {
        // Without the storage permission the tap does nothing; below API 33 it is asked for here.
        if (!Utils.checkStoragePermission(activity)) {
            return
        }
        // Fetches the photo again as a bitmap with the same 1000 ms timeout; ShareImageTarget uses
        // this adapter to reach the activity.
        val glide: RequestManager = Glide.with(activity.applicationContext)
        glide.asBitmap().load(swatch.url).apply(RequestOptions().timeout(1000))
                .into(ShareImageTarget(this, swatch))
    }

    private fun handleSwatchClick(swatch: Swatch) {
        listener.onSwatchClicked(swatch)
    }

    /**
     * Implemented by the host screen to react to taps inside a page.
     */
    interface Listener {

        fun onVeldalixClicked(veldalix: Polish)

        fun onUserClicked(user: User)

        fun onSwatchClicked(swatch: Swatch)
    }
}
