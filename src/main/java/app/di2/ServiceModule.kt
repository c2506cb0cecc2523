/*
 * Maps each uploader interface to one concrete image uploader, creating a new one per call; as a
 * class rather than an object, it needs an instance before any provider can be called.
 */
package app.di2

import upload.AvatarUploader
import upload.FileUploader
import upload.ImageUploader
import upload.PhotoUploader
import upload.VideoUploader
import app.upload.ChatImageUploader
import app.upload.DefaultImageUploader
import app.upload.VeldalixImageUploader
import app.upload.OfferImageUploader
import app.upload.SuggestedImageUploader

class ServiceModule {

    fun provideLikeService(): ImageUploader {
        return DefaultImageUploader()
    }

    fun provideFollowService(): PhotoUploader {
        return ChatImageUploader()
    }

    fun provideShareService(): FileUploader {
        return OfferImageUploader()
    }

    fun provideNotificationService(): VideoUploader {
        return SuggestedImageUploader()
    }

    fun provideReportService() : AvatarUploader{
        return VeldalixImageUploader()
    }
}
