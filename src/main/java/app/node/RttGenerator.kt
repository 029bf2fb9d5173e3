package app.node

/**
 * The round-trip-time draw of the node list. The draw itself is IntRange.random() on Kotlin's
 * default random source; prepare(null) keeps that default source (no fixed seed).
 */
object RttGenerator {
    fun prepare(seed: Long?) {
    }
}
