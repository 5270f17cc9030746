/*
 * Effect subtype whose single method, implies, turns a boolean condition into a ReturnsEffect.
 */
package contracts;

import kotlin.SinceKotlin;
import kotlin.internal.ContractsDsl;

import org.jetbrains.annotations.NotNull;

@ContractMarker
@SinceKotlin(version = "1.3")
@ContractsDsl
public interface ConditionalScope extends Effect {
    @ContractMarker
    @ContractsDsl @NotNull
    ReturnsEffect implies(boolean condition);
}
