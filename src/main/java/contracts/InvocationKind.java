/*
 * Four ways a block given to callsInPlace may run; UNKNOWN is that method's default.
 */
package contracts;

import kotlin.SinceKotlin;
import kotlin.internal.ContractsDsl;

@ContractMarker
@SinceKotlin(version = "1.3")
@ContractsDsl
public enum InvocationKind {
    @ContractsDsl AT_MOST_ONCE,
    @ContractsDsl AT_LEAST_ONCE,
    @ContractsDsl EXACTLY_ONCE,
    @ContractsDsl UNKNOWN;
}
