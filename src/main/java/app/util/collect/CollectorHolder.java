/*
 * Declares no fields, methods or constructors beyond the implicit default one.
 */
package app.util.collect;

public final class CollectorHolder {}
