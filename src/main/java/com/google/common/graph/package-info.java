/**
 * Applies Error Prone's CheckReturnValue and the project's DefaultAnnotation to every type in
 * com.google.common.graph.
 */
@CheckReturnValue
@DefaultAnnotation
package com.google.common.graph;

import com.google.errorprone.annotations.CheckReturnValue;

import annotations.DefaultAnnotation;
