/*
 * Singleton that exposes a fixed set of two qualified annotation names, kotlin.internal.NoInfer
 * and kotlin.internal.Exact. The set is built once at class load, and getAnnotations returns that
 * same set on every call.
 */
package render;

import java.util.Set;

import collections.SetBuilders;
import names.QualifiedName;

public final class SpecialAnnotations {
    public static final SpecialAnnotations INSTANCE = new SpecialAnnotations();
    private static final Set<QualifiedName> annotations = SetBuilders.setOf(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"), new QualifiedName("kotlin.internal.Exact")});

    private SpecialAnnotations() {
    }

    public final Set<QualifiedName> getAnnotations() {
        return annotations;
    }
}
