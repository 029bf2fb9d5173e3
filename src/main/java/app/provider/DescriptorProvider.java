/*
 * Contract for descriptor collections keyed by a ClassDescriptor and a DescriptorName: adding and
 * removing descriptors, listing names and nested classes, and recording entries for a loader. The
 * Holder singleton, reachable through HOLDER, exposes one shared BaseBookmarkAdapter.
 */
package app.provider;

import java.util.Collection;
import java.util.List;

import collections.CollectionsKt;
import descriptor.ClassDescriptor;
import descriptor.ClassDescriptorEntry;
import kotlin.reflect.jvm.internal.impl.descriptors.h_2;
import name.DescriptorName;

public interface DescriptorProvider {
    Holder HOLDER = Holder.INSTANCE;

    final class Holder {
        static final Holder INSTANCE = new Holder();
        /**
         * Built once from CollectionsKt.defaultList() when Holder is initialised, so every
         * getDefaultInstance call returns this same object.
         */
        private static final BaseBookmarkAdapter defaultInstance = new BaseBookmarkAdapter(CollectionsKt.defaultList());

        private Holder() {
        }

        public final BaseBookmarkAdapter getDefaultInstance() {
            return defaultInstance;
        }
    }

    void addDescriptors(ClassDescriptor classDescriptor, DescriptorName name,
                        Collection<h_2> descriptors);

    void removeDescriptors(ClassDescriptor classDescriptor, DescriptorName name,
                           Collection<h_2> descriptors);

    List<DescriptorName> loadDescriptorNames(ClassDescriptor classDescriptor);

    List<DescriptorName> loadNestedClasses(ClassDescriptor classDescriptor);

    void recordEntries(ClassDescriptor loader, List<ClassDescriptorEntry> entries);
}
