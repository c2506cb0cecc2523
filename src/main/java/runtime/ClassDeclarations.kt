package runtime

import reflection.DeclarationContainer

/**
 * A declaration container backed by a Java class.
 */
public interface ClassDeclarations : DeclarationContainer {
    /**
     * Returns the Java [Class] behind this container.
     */
    public val jClass: Class<*>
}
