/*
 * Converts text to lowercase, toneless pinyin through one pinyin4j format held by a lazily built
 * singleton. getPinyin maps each char and keeps a char unchanged when the library returns no
 * reading for it.
 */
package com.galtanex.weibo.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音 (小写, 不带声调), 其他字符保持不变; 如 "微博abc" -> "weiboabc".
 */
public class PinyinUtils {
    private static PinyinUtils instance;
    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinUtils() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized PinyinUtils getInstance() {
        if (instance == null) {
            instance = new PinyinUtils();
        }
        return instance;
    }

    public String getPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        // A null text throws NullPointerException here, and an empty one returns "".
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // The library returns null for chars without a pinyin reading, such as Latin
                // letters. The checked format exception is caught, which leaves pinyins null and
                // the char kept as it is.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Characters with several readings contribute only the first. How ü is written follows
            // the library default, since no vowel type is set.
            builder.append(pinyins == null || pinyins.length == 0 ? String.valueOf(c) : pinyins[0]);
        }
        return builder.toString();
    }
}
