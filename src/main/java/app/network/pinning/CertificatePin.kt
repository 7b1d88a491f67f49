/*
 * Stores a host with its pin, formed by prefixing the raw pin with sha256/.
 */
package app.network.pinning

public class CertificatePin(host: String?, rawPin: String?) : PinInfo {
    public override val host: String?
    public override val pin: String

    init {
        this.host = host
        pin = ("sha256/" + rawPin)
    }
}
