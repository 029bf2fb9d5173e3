/*
 * Enumerates three render style constants: pretty, debug and none, with no behavior.
 */
package render;

public enum RenderStyle {
    PRETTY,
    DEBUG,
    NONE
}
