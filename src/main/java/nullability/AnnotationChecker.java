/*
 * Maps an annotation, possibly null, plus a key to a Certainty or null.
 */
package nullability;

import java.lang.annotation.Annotation;

import qualifiers.Nullable;

public interface AnnotationChecker<A extends Annotation> {
    @Nullable
    Certainty check(@Nullable A annotation, Object key);
}
