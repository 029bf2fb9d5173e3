/*
 * Declares an empty package-private class with no members.
 */
package sequence;

class SequenceHelper {}
