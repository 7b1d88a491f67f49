/*
 * Turns a protobuf-serialized ChaCha20Poly1305 key into a parameters object, and also carries the
 * shared value, list and Bundle checks. parse casts to ProtoSerialization, checks the type URL,
 * decodes the key message and requires version 0. It then maps the output prefix type to a variant
 * and hands the variant, the wrapped key bytes and the id requirement to ChaChaParametersFactory.
 * Every kind of validate accepts only a Double from 0.0 to 1.0.
 */
package app.parse

import android.os.Bundle
import androidx.datastore.preferences.protobuf.m_2
import app.proto.ChaChaKeyProto
import app.secret.SecretBytes
import app.serialization.KeyParser
import app.serialization.ProtoSerialization
import app.serialization.Serialization
import app.validation.ListCheck
import app.validation.ValueCheck
import com.google.android.gms.internal.ads.q11
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.yandex.mobile.ads.impl.i91
import com.yandex.mobile.ads.impl.ri_2
import java.security.GeneralSecurityException

/**
 * Parser for ChaCha20Poly1305 keys; [kind] selects the checks done by [validate] and [isValid].
 */
class ChaCha20Poly1305KeyParser(@JvmField val kind: Int) : KeyParser.ParsingFunction, ListCheck, ValueCheck, ri_2.a_2 {

    @Throws(GeneralSecurityException::class)
    override fun parse(serialization: Serialization): m_2 {
        // A Serialization of any other class makes this cast throw ClassCastException before the
        // type URL is compared.
        val protoSerialization = serialization as ProtoSerialization
        if (protoSerialization.typeUrl != TYPE_URL) {
            throw IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters")
        }
        try {
            // Malformed bytes raise InvalidProtocolBufferException, which the catch below rewraps
            // as a GeneralSecurityException.
            val raw = ChaChaKeyProto.parseFrom(
                protoSerialization.value,
                com.google.crypto.tink.shaded.protobuf.m_2.a()
            )
            if (raw.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val outputPrefixType = protoSerialization.outputPrefixType
            val variant: ChaChaParameters.Variant
            // The variant follows the ordinal of the output prefix type.
            variant = when (outputPrefixType.ordinal) {
                1 -> ChaChaParameters.Variant.TINK
                2 -> ChaChaParameters.Variant.CRUNCHY
                3 -> ChaChaParameters.Variant.NO_PREFIX
                4 -> ChaChaParameters.Variant.CRUNCHY
                else -> throw GeneralSecurityException(
                    "Unable to parse OutputPrefixType: " + outputPrefixType.number
                )
            }
            // The key bytes from the message pass through SecretBytes.fromBytes and the q11
            // wrapper, and go out together with the serialization's id requirement.
            return ChaChaParametersFactory.create(variant, q11(SecretBytes.fromBytes(raw.getKey().toByteArray())), protoSerialization.idRequirement)
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
        }
    }

    override fun validate(value: Any): Boolean {
        return when (kind) {
            2 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            3 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            else -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
        }
    }

    override fun fromBundle(bundle: Bundle): ri_2 {
        return i91.c_2.b(bundle)
    }

    override fun isValid(list: List<*>): Boolean {
        return when (kind) {
            1 -> list.size >= 1
            else -> list.size >= 1
        }
    }

    companion object {
        private const val TYPE_URL = "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key"
    }
}
