/*
 * Preset that does nothing beyond passing 1 to its base constructor.
 */
package animation.presets;

import base.IntConfiguredBase;

public class DefaultLookupInterpolator extends IntConfiguredBase {
    public DefaultLookupInterpolator() {
        super(1);
    }
}
