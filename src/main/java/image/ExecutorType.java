/*
 * Two executor kinds, IO and MAIN, carrying no behaviour.
 */
package image;

public enum ExecutorType {
    IO,
    MAIN,
}
