/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.elrovo.supershiper.widget;

public interface MarkerInterface {
}
