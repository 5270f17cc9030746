/*
 * Empty ConditionalScope subtype, returned by the builder's returnsNotNull.
 */
package contracts;

import kotlin.SinceKotlin;
import kotlin.internal.ContractsDsl;

@ContractMarker
@SinceKotlin(version = "1.3")
@ContractsDsl
public interface ReturnsNotNullScope extends ConditionalScope {
}
