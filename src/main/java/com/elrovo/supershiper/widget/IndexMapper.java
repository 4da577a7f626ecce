/*
 * Maps one integer index to another; the mapping is up to each implementation.
 */
package com.elrovo.supershiper.widget;

public interface IndexMapper {

    public int mapIndex(int index);

}
