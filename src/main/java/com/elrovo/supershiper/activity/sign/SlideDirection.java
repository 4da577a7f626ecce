/*
 * Three slide states for the sign package: RIGHT, LEFT and NO_SILDE.
 */
package com.elrovo.supershiper.activity.sign;

enum SlideDirection {
    RIGHT,
    LEFT,
    NO_SILDE
}
