/*
 * Supplies an integer that DataLoader stores at construction as its source bit mask.
 */
package app.loader;

public interface Typed {
    int getType();
}
