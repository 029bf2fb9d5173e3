/*
 * Enumerates three synthetic mode constants; no behavior is attached to them.
 */
package render;

public enum SyntheticMode {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE
}
