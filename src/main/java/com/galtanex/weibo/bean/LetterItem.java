/*
 * Holds a display name with its pinyin spelling and its first letter; LetterComparator orders
 * these items by the letter field alone.
 */
package com.galtanex.weibo.bean;

public class LetterItem {

	private String name;
	// 拼音
	private String pinyin;
	// 首字母
	private String letter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

}
