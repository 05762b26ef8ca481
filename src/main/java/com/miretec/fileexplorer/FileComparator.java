/*
 * Orders files with directories before plain files, then within each group by name ignoring case.
 */
package com.miretec.fileexplorer;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File>{
	@Override
	public int compare(File file1, File file2) {
		// Mixed pairs return a fixed ±1000, whose sign alone puts the directory first.
		return file1.isDirectory() && !file2.isDirectory() 
			? -1000
			: !file1.isDirectory() && file2.isDirectory() 
			? 1000
			: file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
	}
}
