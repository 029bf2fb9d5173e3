/*
 * Singleton access level registered under the key protected_static. normalize folds it into the
 * plain Protected level, and displayName renders it as protected followed by an inline marker
 * comment.
 */
package modifiers;

import access.AccessLevel;
import access.AccessLevels;

public final class ProtectedStaticModifier extends AccessLevel {

    public static final ProtectedStaticModifier INSTANCE = new ProtectedStaticModifier();

    private ProtectedStaticModifier() {
        super("protected_static", true);
    }

    @Override
    public AccessLevel normalize() {
        return AccessLevels.Protected.INSTANCE;
    }

    @Override
    public String displayName() {
        return "protected/*protected static*/";
    }
}
