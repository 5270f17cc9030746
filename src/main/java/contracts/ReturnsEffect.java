/*
 * Empty effect type produced by ConditionalScope.implies.
 */
package contracts;

import kotlin.SinceKotlin;
import kotlin.internal.ContractsDsl;

@ContractMarker
@SinceKotlin(version = "1.3")
@ContractsDsl
public interface ReturnsEffect extends Effect {
}
