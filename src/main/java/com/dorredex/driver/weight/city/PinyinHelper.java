package com.dorredex.driver.weight.city;

/**
 * Spells Chinese city names in pinyin (pinyin4j, first reading of each character, tone dropped) so
 * cities can be sorted and indexed by letter. Other characters are kept as they are.
 */
public class PinyinHelper {

    private static PinyinHelper instance;

    private PinyinHelper() {
    }

    public static PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String getPinyin(String hanzi) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : hanzi.toCharArray()) {
            String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
            if (readings == null || readings.length == 0) {
                pinyin.append(c);
            } else {
                pinyin.append(readings[0].replaceAll("[0-9]", ""));
            }
        }
        return pinyin.toString();
    }
}
