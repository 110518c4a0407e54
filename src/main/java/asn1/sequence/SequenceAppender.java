package asn1.sequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

public final class SequenceAppender {

    /**
     * Wraps a vector in a sequence and adds it to another vector.
     *
     * @param sequenceVector the sequence vector.
     * @param parentVector the vector holding the sequence(s).
     * @return a new empty vector to continue building.
     */
    public static ASN1EncodableVector appendSequence(ASN1EncodableVector sequenceVector, ASN1EncodableVector parentVector) {
        // Wraps whatever the vector holds; an empty vector yields an empty sequence.
        var sequence = new DERSequence(sequenceVector);
        parentVector.add(sequence);
        // Callers continue with this fresh vector so the next sequence starts empty.
        return new ASN1EncodableVector();
    }
}
