/**
 * Applies Error Prone's CheckReturnValue and the project's DefaultAnnotation to every type in
 * com.google.common.hash.
 */
@CheckReturnValue
@DefaultAnnotation
package com.google.common.hash;

import com.google.errorprone.annotations.CheckReturnValue;

import annotations.DefaultAnnotation;
