/*
 * Entry points for declaring contract effects: callsInPlace yields a ConditionalEffect, while
 * returns, returnsValue and returnsNotNull yield scopes on which implies can be called.
 * DefaultImpls supplies the default argument for callsInPlace.
 */
package contracts;

import kotlin.Function;
import kotlin.SinceKotlin;
import kotlin.internal.ContractsDsl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ContractMarker
@SinceKotlin(version = "1.3")
@ContractsDsl
public interface ContractBuilder {
    @ContractsDsl @NotNull
    <R> ConditionalEffect callsInPlace(@NotNull Function<? extends R> block, @NotNull InvocationKind kind);

    @ContractsDsl @NotNull
    ReturnsScope returns();

    @ContractsDsl @NotNull
    ReturnsScope returnsValue(@Nullable Object value);

    @ContractsDsl @NotNull
    ReturnsNotNullScope returnsNotNull();

    public static final class DefaultImpls {
        public static ConditionalEffect callsInPlace$default(ContractBuilder $super, Function block, InvocationKind kind, int $mask, Object $handler) {
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callsInPlace");
            }
            // Bit 2 of the mask marks kind as omitted, so it falls back to UNKNOWN; for example a
            // mask of 2 ignores whatever kind was passed.
            return $super.callsInPlace(block, ($mask & 2) != 0 ? InvocationKind.UNKNOWN : kind);
        }
    }
}
