package runtime

/**
 * Equality and hash use only jClass, so references differing only in moduleName are equal.
 */
class ClassReference(
    override val jClass: Class<*>,
    private val moduleName: String,
) : ClassDeclarations {
    /**
     * Returns true if the other object is a [ClassReference] wrapping the same Java class.
     */
    override fun equals(other: Any?): Boolean = other is ClassReference && jClass == other.jClass

    /**
     * Creates a hash value equal to the hash value created on JVM by [java.lang.Class.hashCode].
     */
    override fun hashCode(): Int = jClass.hashCode()

    /**
     * Returns a string representation of this class.
     */
    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
