package newlacquer

import android.net.Uri
import androidx.lifecycle.LiveData

/**
 * The draft of a new polish offer, shared by the offer steps (title photo, link, data, bottle
 * photo, send) for the whole app's life. The search screen clears it before a new offer starts.
 */
interface NewVeldalixData {
    val titleImageUri: LiveData<Uri?>
    val bottleImageUri: LiveData<Uri?>
    val url: LiveData<String?>
    val producerName: LiveData<String?>
    val title: LiveData<String?>
    val collection: LiveData<String?>
    val collectionYear: LiveData<String?>
    val collectionMonth: LiveData<String?>
    val producerCode: LiveData<String?>
    val tags: LiveData<String?>
    val size: LiveData<String?>
    val description: LiveData<String?>

    fun setTitleImageUri(uri: Uri?)
    fun setBottleImageUri(uri: Uri?)
    fun setUrl(url: String?)
    fun setProducerName(producerName: String?)
    fun setTitle(title: String?)
    fun setCollection(collection: String?)
    fun setCollectionYear(collectionYear: String?)
    fun setCollectionMonth(collectionMonth: String?)
    fun setProducerCode(producerCode: String?)
    fun setTags(tags: String?)
    fun setSize(size: String?)
    fun setDescription(description: String?)

    /** Empties every value, so the next offer starts from a blank draft. */
    fun clear()
}
