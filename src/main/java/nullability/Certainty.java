/*
 * Four-valued degree of certainty, the result type of AnnotationChecker.check.
 */
package nullability;

public enum Certainty {
    ALWAYS, UNKNOWN, MAYBE, NEVER;
}
