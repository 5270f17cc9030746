/*
 * Static helpers that each feed one value into a Guava Hasher by calling its matching put method,
 * and return that call's result typed as PrimitiveSink. Each method is a single forward and keeps
 * no state. The order of calls on one Hasher decides which bytes get hashed.
 */
package com.google.common.hash;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class a_2 {

  public static PrimitiveSink a(Hasher hasher, boolean value) {
    return hasher.putBoolean(value);
  }

  public static PrimitiveSink b(Hasher hasher, byte value) {
    return hasher.putByte(value);
  }

  public static PrimitiveSink c(Hasher hasher, ByteBuffer value) {
    return hasher.putBytes(value);
  }

  public static PrimitiveSink d(Hasher hasher, byte[] value) {
    return hasher.putBytes(value);
  }

  /**
   * Hashes only the length bytes that start at offset, and Guava rejects a range that runs past
   * the end of the array.
   */
  public static PrimitiveSink e(Hasher hasher, byte[] value, int offset, int length) {
    return hasher.putBytes(value, offset, length);
  }

  public static PrimitiveSink f(Hasher hasher, char value) {
    return hasher.putChar(value);
  }

  public static PrimitiveSink g(Hasher hasher, double value) {
    return hasher.putDouble(value);
  }

  public static PrimitiveSink h(Hasher hasher, float value) {
    return hasher.putFloat(value);
  }

  public static PrimitiveSink i(Hasher hasher, int value) {
    return hasher.putInt(value);
  }

  public static PrimitiveSink j(Hasher hasher, long value) {
    return hasher.putLong(value);
  }

  public static PrimitiveSink k(Hasher hasher, short value) {
    return hasher.putShort(value);
  }

  public static PrimitiveSink l(
      Hasher hasher, CharSequence value, Charset charset) {
    // The characters are encoded with the given charset before hashing, so the same text hashes
    // differently under different charsets.
    return hasher.putString(value, charset);
  }

  public static PrimitiveSink m(Hasher hasher, CharSequence value) {
    // Each char is fed without any charset encoding, so the result does not depend on a charset.
    return hasher.putUnencodedChars(value);
  }
}
