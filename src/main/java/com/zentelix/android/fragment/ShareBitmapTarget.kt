/*
 * Shares a bitmap: it inserts the image into MediaStore with a caption built from the veldalix
 * brand name and title. It then opens a share chooser with that caption and the image URI.
 */
package com.zentelix.android.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import com.zentelix.android.R
import m7.c_2
import n7.b_2

internal class ShareBitmapTarget(private val fragment: VeldalixFragment) : c_2<Bitmap>() {
    override fun l(placeholder: Drawable?) {
        // Required by the contract.
    }

    override fun f(resource: Bitmap, glideAnimation: b_2<in Bitmap>?) {
        // Any null part appears as the text null in the caption.
        val message = fragment.veldalix?.brand?.name + " " + fragment.veldalix?.title + " repost from ExampleApp"
        val path =
            MediaStore.Images.Media.insertImage(fragment.V()?.getContentResolver(), resource, message, null) ?: return
        val imageUri = Uri.parse(path)
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_TEXT, message)
        share.putExtra(Intent.EXTRA_STREAM, imageUri)
        share.type = "image/*"
        fragment.startActivity(Intent.createChooser(share, fragment.D0(R.string.share_veldalix)))
    }
}
