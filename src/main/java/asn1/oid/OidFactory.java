package asn1.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class OidFactory {

    /**
     * Creates an identifier from its dotted string form and returns the interned instance.
     *
     * @param oid the oid String.
     * @return the interned oid.
     */
    public static ASN1ObjectIdentifier fromString(String oid) {
        // Interning returns one shared instance per identifier, so equal identifiers reuse an
        // object.
        return new ASN1ObjectIdentifier(oid).intern();
    }
}
