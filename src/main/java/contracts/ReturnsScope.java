/*
 * Empty ConditionalScope subtype, returned by returns and returnsValue.
 */
package contracts;

import kotlin.SinceKotlin;
import kotlin.internal.ContractsDsl;

@ContractMarker
@SinceKotlin(version = "1.3")
@ContractsDsl
public interface ReturnsScope extends ConditionalScope {
}
