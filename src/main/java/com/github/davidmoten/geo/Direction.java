/*
 * Enumerates four directions: bottom, top, left and right.
 */
package com.github.davidmoten.geo;

public enum Direction {
    BOTTOM, TOP, LEFT, RIGHT;
}
