/*
 * Empty effect subtype with no members, returned by the builder's callsInPlace.
 */
package contracts;

import kotlin.SinceKotlin;
import kotlin.internal.ContractsDsl;

@ContractMarker
@SinceKotlin(version = "1.3")
@ContractsDsl
public interface ConditionalEffect extends Effect {
}
