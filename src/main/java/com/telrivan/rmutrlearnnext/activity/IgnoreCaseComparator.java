/*
 * Orders strings alphabetically without regard to letter case.
 */
package com.telrivan.rmutrlearnnext.activity;

import java.util.Comparator;

public class IgnoreCaseComparator implements Comparator<String> {
	@Override
	public int compare(String s1, String s2) {
		return s1.compareToIgnoreCase(s2);
	}
}
