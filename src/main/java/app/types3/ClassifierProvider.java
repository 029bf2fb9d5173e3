/*
 * A typed element that can also supply its ClassDescriptor through getClassifier.
 */
package app.types3;

import app.descriptors.ClassDescriptor;

public interface ClassifierProvider extends TypedElement {
    ClassDescriptor getClassifier();
}
