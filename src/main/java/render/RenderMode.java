/*
 * Enumerates three render mode constants; no behavior is attached to them.
 */
package render;

public enum RenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
