package com.galtanex.weibo.util;

import com.galtanex.weibo.bean.LetterItem;

import java.util.Comparator;

public class LetterComparator implements Comparator<LetterItem> {
	public int compare(LetterItem o1, LetterItem o2) {
		// "@" sorts before everything and "#" after everything; all other letters compare as plain
		// strings. Equal letters, "#" and "#" too, compare as equal.
		if (o1.getLetter().equals(o2.getLetter())) {
			return 0;
		} else if (o1.getLetter().equals("@") || o2.getLetter().equals("#")) {
			return -1;
		} else if (o1.getLetter().equals("#") || o2.getLetter().equals("@")) {
			return 1;
		} else {
			return o1.getLetter().compareTo(o2.getLetter());
		}
	}
}
