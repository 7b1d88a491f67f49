/*
 * Implements several unrelated interfaces on one class, with kind choosing the branch in validate.
 * validate and isValid do simple range and size checks. parse turns a Tink HmacKey protobuf
 * serialization into a key object by building the parameters first and then the key. The two a()
 * overloads delegate to pf2, and state changes are ignored.
 */
package validation

import androidx.datastore.preferences.protobuf.m_2
import bytes.ImmutableBytes
import com.google.android.gms.internal.ads.q11
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.yandex.div2.DivEdgeInsets
import com.yandex.div2.DivImageTemplate
import com.yandex.div2.DivScaleTransitionTemplate
import com.yandex.div2.DivTabsTemplate
import com.yandex.mobile.ads.impl.j20
import crypto.KeyParser
import crypto.ProtoSerializedKey
import crypto.SerializedKey
import proto.HmacKeyProto
import state.StateNotifier
import validators.ItemsValidator
import validators.ValueValidator
import java.security.GeneralSecurityException

class HmacKeyManager(val kind: Int) :
    KeyParser.ParseFunction, StateNotifier.Listener, ValueValidator, ItemsValidator, j20 {
    /**
     * Each kind reads a different div class field, then accepts only non-negative Longs; for
     * example, 0 passes and -1 fails, while a null or non-Long argument throws from the cast
     * instead of returning false.
     */
    override fun validate(`object`: Any?): Boolean {
        return when (kind) {
            2 -> {
                val longValue = `object` as Long
                // reads the div class's static default so the class gets initialized
                DivEdgeInsets.i
                longValue >= 0
            }
            3 -> {
                val longValue = `object` as Long
                DivImageTemplate.T
                longValue >= 0
            }
            else -> {
                val longValue = `object` as Long
                DivScaleTransitionTemplate.g
                longValue >= 0
            }
        }
    }

    override fun a(): kotlin.Array<com.yandex.mobile.ads.impl.f20> {
        return com.yandex.mobile.ads.impl.pf2.b()
    }

    /**
     * Passes this instance along with the uri and map to pf2.
     */
    override fun a(uri: android.net.Uri?, map: Map<*, *>?): kotlin.Array<com.yandex.mobile.ads.impl.f20> {
        return com.yandex.mobile.ads.impl.pf2.a(this, uri, map)
    }

    @Throws(GeneralSecurityException::class)
    override fun parse(serialization: SerializedKey): m_2 {
        val protoSerialization = serialization as ProtoSerializedKey
        // The type-URL check sits outside the try block, so a mismatch escapes as
        // IllegalArgumentException and is not wrapped in GeneralSecurityException.
        if (protoSerialization.typeUrl != "type.googleapis.com/google.crypto.tink.HmacKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to HmacProtoSerialization.parseKey")
        }
        try {
            val keyProto = HmacKeyProto.parseFrom(protoSerialization.value, com.google.crypto.tink.shaded.protobuf.m_2.a())
            // Any nonzero version is rejected before any key material is read.
            if (keyProto.getVersion() != 0) {
                throw java.security.GeneralSecurityException("Only version 0 keys are accepted")
            }
            val params = HmacKeyParams.Builder()
            // Key size is the length of the stored key bytes, so a 32-byte key value gives keySize
            // 32.
            params.keySize = keyProto.getKeyValue().size()
            params.tagSize = keyProto.getParams().getTagSize()
            params.hashType = HmacProtoConverter.toHashType(keyProto.getParams().getHash())
            params.variant = HmacProtoConverter.toVariant(protoSerialization.outputPrefix)

            // Parameters must be built before the key builder can receive them; an
            // IllegalArgumentException thrown while building or converting is caught below and
            // reported as GeneralSecurityException.
            val keyParams = params.build()
            val key = HmacSecretKey.Builder()
            key.parameters = keyParams
            val keyBytes = keyProto.getKeyValue().u()
            key.keyBytes = q11(ImmutableBytes.copyFrom(keyBytes))
            // The id requirement comes from the serialization wrapper, not from the proto.
            key.idRequirement = protoSerialization.idRequirement

            return key.build()
        } catch (e: InvalidProtocolBufferException) {
            throw java.security.GeneralSecurityException("Parsing HmacKey failed")
        } catch (e: IllegalArgumentException) {
            throw java.security.GeneralSecurityException("Parsing HmacKey failed")
        }
    }

    override fun onStateChanged(enabled: Boolean) {
        return
    }

    override fun isValid(list: List<*>): Boolean {
        DivTabsTemplate.M
        // An empty list fails and any list with one or more elements passes.
        return list.size >= 1
    }
}
