package delegate;

/**
 * What a browser window hands to its tab creators for building the helpers of the tabs they
 * create. A window may have none (null): the creators then build their default helpers.
 */
public interface TabDelegate {
}
