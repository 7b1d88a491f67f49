/*
 * Reads and writes UserSettings as protobuf. Reading parses the message from a file stream and
 * rethrows a parse failure as a CorruptionException. Writing wraps the output in a
 * CodedOutputStream whose buffer size is capped, then writes the message into it.
 */
package datastore.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.SingleProcessDataStore
import androidx.glance.appwidget.protobuf.CodedOutputStream
import androidx.glance.appwidget.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import outcome.Serializer

object ProtoSerializer : Serializer<UserSettings> {
    override val defaultValue: UserSettings = UserSettings.getDefaultInstance()

    override fun readFrom(input: FileInputStream) : UserSettings {

        return try {
            UserSettings.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override fun writeTo(t: UserSettings, output: SingleProcessDataStore.b_2) {
        val serializedSize = t.i(null)
        // The output buffer is at most 4096 bytes
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        val codedOutput = CodedOutputStream.c_2(output, bufferSize)
        t.writeTo(codedOutput)
        if (codedOutput.f > 0) {
            codedOutput.e0()
        }
    }
}
