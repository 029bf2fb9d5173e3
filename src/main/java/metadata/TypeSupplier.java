/*
 * Produces an l0_2 value on demand; the nested singleton NullTypeSupplier always answers null, for
 * callers that need a supplier but have no type.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.types.l0_2;

public interface TypeSupplier {
    l0_2 type();

    final class NullTypeSupplier implements TypeSupplier {
        @Override
        public l0_2 type() {
            return null;
        }

        public static final NullTypeSupplier INSTANCE = new NullTypeSupplier();

        private NullTypeSupplier() { }
    }
}
