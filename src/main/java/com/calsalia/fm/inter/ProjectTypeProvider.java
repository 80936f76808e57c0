/*
 * Supplies a count of entries and an int value for each position.
 */
package com.calsalia.fm.inter;

public interface ProjectTypeProvider {

    int getCount();


    int getTextForPosition(int position);
}
