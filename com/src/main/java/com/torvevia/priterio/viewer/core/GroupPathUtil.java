package com.torvevia.priterio.viewer.core;

import java.util.Arrays;

/**
 * Helpers for logical group paths: the index of a group at each level of the group tree, from
 * the top. A null path stands for the whole report.
 */
public class GroupPathUtil {
	/**
	 * The path of a group, or null for no group.
	 */
	public static int[] getLogicalGroupPath(ReportGroup group) {
		return group == null ? null : group.getLogicalGroupPath();
	}

	/**
	 * The form the server reads: the indexes joined by "-", for example {0,2} gives "0-2". A null
	 * or empty path gives "".
	 */
	public static String toString(int[] groupPath) {
		StringBuffer s = new StringBuffer();
		if (groupPath != null) {
			for (int i = 0; i < groupPath.length; i++) {
				if (i > 0) s.append('-');
				s.append(groupPath[i]);
			}
		}
		return s.toString();
	}

	/**
	 * Two null paths are equal. A null path differs from an empty one.
	 */
	public static boolean equals(int[] groupPath1, int[] groupPath2) {
		return Arrays.equals(groupPath1, groupPath2);
	}
}
