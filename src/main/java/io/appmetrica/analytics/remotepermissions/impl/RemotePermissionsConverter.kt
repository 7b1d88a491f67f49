/*
 * Converts RemotePermissions to and from RemotePermissionsProto behind an interface typed as Any.
 * Both directions cast their input, so a wrong type fails with ClassCastException. Each permission
 * string travels as a byte array.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

internal class RemotePermissionsConverter : ProtobufConverter {

    override fun fromModel(obj: Any): Any = toProto(obj as RemotePermissions)

    override fun toModel(obj: Any): Any = fromProto(obj as RemotePermissionsProto)

    companion object {

        private fun toProto(permissions: RemotePermissions): RemotePermissionsProto {
            val result = RemotePermissionsProto()
            // Kotlin's toByteArray and String(bytes) both use UTF-8, so strings round-trip
            // unchanged.
            result.permissions = permissions.permissions.map { it.toByteArray() }.toTypedArray()
            return result
        }

        private fun fromProto(protoModel: RemotePermissionsProto): RemotePermissions =
            RemotePermissions(
                protoModel.permissions?.let {
                    val result = mutableListOf<String>()
                    for (bytes in it) result.add(String(bytes))
                    // toSet collapses duplicates, and a null array becomes an empty set.
                    result.toSet()
                } ?: setOf()
            )
    }
}
