/*
 * Orders File objects by name using the collation rules of Locale.CHINA rather than raw character
 * codes. A non-File argument throws ClassCastException at the cast.
 */
package com.elrovo.supershiper.utils.common;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class FileNameComparator implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareFileNames((File) lhs, (File) rhs);
	}

	public int compareFileNames(File file1, File file2) {
		return Collator.getInstance(Locale.CHINA).compare(file1.getName(),file2.getName());
	}

	@Override
	public boolean equals(Object rhs) {
		return true;
	}

}
