/*
 * Wraps a classifier descriptor so it can serve as both a TypedElement and a ClassifierProvider.
 * The type comes from the descriptor's p(). Equality and hashing are delegated entirely to the
 * descriptor.
 */
package app.types3

import ke.c_2
import kotlin.reflect.jvm.internal.impl.types.l0_2

open class ClassTypeWrapper(
    private val classDescriptor: c_2,
    id: ClassTypeWrapper?
) : TypedElement, ClassifierProvider {

    private val cachedDescriptor: c_2 = classDescriptor

    override fun getType(): l0_2 {
        return classDescriptor.p()
    }

    override fun equals(other: Any?): Boolean {
        // Two wrappers are equal exactly when their descriptors are equal, which matches hashCode.
        // A subclass instance can therefore equal a base instance that holds the same descriptor.
        return if (other !is app.types3.ClassTypeWrapper) {
            false
        } else if (classDescriptor != other.classDescriptor) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    // -------------------------- Inherited Member Implementation --------------------------
    final override fun getClassifier(): c_2 {
        return classDescriptor
    }

    override fun toString(): String {
        return "Class{" + getType() + "}"
    }
}
