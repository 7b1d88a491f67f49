/*
 * Joins SettingsConsumer and JsonConfigConsumer into one type and adds no methods of its own.
 */
package config;

import encoding.JsonConfigConsumer;
import encoding.SettingsConsumer;

public interface ConfigBundle extends SettingsConsumer, JsonConfigConsumer {
}
