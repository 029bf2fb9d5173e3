package app.cards;

/**
 * One stack of tab cards (regular or incognito) in the card overview. CardStackLayer holds one
 * for each model.
 */
public class CardStack {
}
