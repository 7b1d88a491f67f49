/*
 * Bundles an InternalConfig with a JsonParser so both are passed around together.
 */
package data.invoice

import config.InternalConfig
import json.JsonParser

internal class InternalConfigHolder(
    val internalConfig: InternalConfig,
    val json: JsonParser,
)
{
}
