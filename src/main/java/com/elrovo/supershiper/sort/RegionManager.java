/*
 * Converts Chinese text to toneless lowercase pinyin. It uses one shared pinyin4j output format,
 * configured once in the private constructor and reused by every call to toPinyin.
 */
package com.elrovo.supershiper.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于按首字母排序和索引
 */
public class RegionManager {

	private static RegionManager instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private RegionManager() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 女 becomes nv.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized RegionManager getInstance() {
		if (instance == null) {
			instance = new RegionManager();
		}
		return instance;
	}

	/**
	 * 每个汉字换成它的（第一个）拼音，其他字符原样保留
	 */
	public String toPinyin(String chinese) {
		StringBuilder sb = new StringBuilder();
		// Each char is looked up on its own. Characters that pinyin4j has no reading for, such as
		// letters, digits and punctuation, give null and are copied as they are, so "北京A1" becomes
		// "beijingA1".
		for (char c : chinese.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				sb.append(pinyins[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
