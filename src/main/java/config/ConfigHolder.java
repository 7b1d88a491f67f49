/*
 * Joins SettingsProvider and JsonConfigProvider, and fixes the return types of the settings getter
 * and the JSON configuration getter.
 */
package config;

import encoding.JsonConfigProvider;
import encoding.SettingsProvider;

public interface ConfigHolder extends SettingsProvider, JsonConfigProvider {
    ConfigBuilder getSettings();

    kotlinx.serialization.json.b_2 getJsonConfig();
}
