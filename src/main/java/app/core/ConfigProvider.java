/*
 * Provider subtype that exposes one accessor returning an af Config.
 */
package app.core;

import af.Config;

import ke.Provider;

public interface ConfigProvider extends Provider {
   Config getConfig();
}
