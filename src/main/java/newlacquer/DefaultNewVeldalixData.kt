/*
 * Holds the new-offer draft as twelve MutableLiveData values behind the read-only LiveData that
 * NewVeldalixData exposes. Each setter writes exactly one of them, and clear sets every one of
 * them back to null.
 */
package newlacquer

import android.net.Uri
import androidx.lifecycle.MutableLiveData

/**
 * Keeps the draft in memory only. Every value starts empty.
 */
class DefaultNewVeldalixData : NewVeldalixData {
    /**
     * These are declared as MutableLiveData so this class can write them, while users of the
     * interface see them only as LiveData.
     */
    override val titleImageUri = MutableLiveData<Uri?>()
    override val bottleImageUri = MutableLiveData<Uri?>()
    override val url = MutableLiveData<String?>()
    override val producerName = MutableLiveData<String?>()
    override val title = MutableLiveData<String?>()
    override val collection = MutableLiveData<String?>()
    override val collectionYear = MutableLiveData<String?>()
    override val collectionMonth = MutableLiveData<String?>()
    override val producerCode = MutableLiveData<String?>()
    override val tags = MutableLiveData<String?>()
    override val size = MutableLiveData<String?>()
    override val description = MutableLiveData<String?>()

    /**
     * Each setter assigns value directly, which LiveData allows only on the main thread, and
     * active observers of that one value are notified at once.
     */
    override fun setTitleImageUri(uri: Uri?) { titleImageUri.value = uri }
    override fun setBottleImageUri(uri: Uri?) { bottleImageUri.value = uri }
    override fun setUrl(url: String?) { this.url.value = url }
    override fun setProducerName(producerName: String?) { this.producerName.value = producerName }
    override fun setTitle(title: String?) { this.title.value = title }
    override fun setCollection(collection: String?) { this.collection.value = collection }
    override fun setCollectionYear(collectionYear: String?) { this.collectionYear.value = collectionYear }
    override fun setCollectionMonth(collectionMonth: String?) { this.collectionMonth.value = collectionMonth }
    override fun setProducerCode(producerCode: String?) { this.producerCode.value = producerCode }
    override fun setTags(tags: String?) { this.tags.value = tags }
    override fun setSize(size: String?) { this.size.value = size }
    override fun setDescription(description: String?) { this.description.value = description }

    /**
     * Setting null here reaches observers the same way a setter does, so screens that watch the
     * draft see each field go empty.
     */
    override fun clear() {
        // The two image Uris are cleared first, and then the ten text values on the next line.
        listOf(titleImageUri, bottleImageUri).forEach { it.value = null }
        listOf(url, producerName, title, collection, collectionYear, collectionMonth, producerCode, tags, size, description)
            .forEach { it.value = null }
    }
}
