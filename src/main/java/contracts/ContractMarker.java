/*
 * Annotation kept in class files but not at runtime, marked for binary retention and
 * documentation; the contract types carry it.
 */
package contracts;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.SinceKotlin;
import kotlin.c1;

import meta.MetaMarker;
import meta.Retained;
import meta.RetentionKind;

@Retention(RetentionPolicy.CLASS)
@SinceKotlin(version = "1.3")
@c1
@Retained(RetentionKind.BINARY)
@Documented
@MetaMarker
public @interface ContractMarker {
}
