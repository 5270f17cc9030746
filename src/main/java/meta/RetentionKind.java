package meta;

/**
 * Where an annotation is kept: only in the source, in the class file, or also at runtime.
 */
public enum RetentionKind {
    SOURCE,
    BINARY,
    RUNTIME
}
