/**
 * Applies Error Prone's CheckReturnValue and the project's DefaultAnnotation, named in full rather
 * than imported, to com.google.common.util.concurrent.
 */
@CheckReturnValue
@annotations.DefaultAnnotation
package com.google.common.util.concurrent;

import com.google.errorprone.annotations.CheckReturnValue;
