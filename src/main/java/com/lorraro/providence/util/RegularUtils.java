/*
 * Screens user text with regular expressions for phone numbers, long letter/digit runs, runs of
 * Chinese numerals and keyword lists held by EaseUI. The boolean checks report a hit, while
 * replaceSensitiveStr and replaceFuckText return masked or substituted text. Nothing is cached;
 * keyword lists are fetched from EaseUI.getInstance() on every call.
 */
package com.lorraro.providence.util;

import android.text.TextUtils;

import com.lorraro.providence.easeui.EaseUI;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularUtils {
    /**
     * True when the text holds a mobile number or isContinuous matches.
     */
    public static boolean isIllegal(String message) {
        return isMobile(message) || isContinuous(message);
    }


    /**
     * Returns the first keyword from the list that occurs in message, or "" when none does, when
     * the list or message is empty, or when any exception occurs.
     */
    public static String isIllegal1(String message) {

        try {
            List<String> keywordBeans1 = EaseUI.getInstance().getIllegalKeyword();
            if (keywordBeans1 != null && keywordBeans1.size() > 0 && !TextUtils.isEmpty(message)) {
                for (int i = 0; i < keywordBeans1.size(); i++) {
                    if (!TextUtils.isEmpty(keywordBeans1.get(i)) && message.contains(keywordBeans1.get(i))) {
                        return keywordBeans1.get(i);
                    }
                }
            }
        }catch (Exception e){

        }
        return "";
    }

    /**
     * 上传评价检测敏感词汇
     */
    public static boolean isIllegalSubmit(String message) {
        return isContinuous(message);
    }

    public static String replaceSensitiveStr(String str) {

        if (TextUtils.isEmpty(str)){
            return "";
        }

        //屏蔽手机号
        String result = str.replaceAll("(?<!\\d)(?:(?:1[34578]\\d{9})|(?:861[34578]\\d{9}))(?!\\d)", "******");

        //屏蔽QQ号
        Matcher tempStr = Pattern.compile("(0-9){0,}[a-zA-Z0-9_]{5,}").matcher(str);

        // Only the first match decides: an all-digit match of up to 8 characters masks nothing,
        // otherwise every such run in result becomes ***; "abc12345 hi" gives "*** hi".
        if (tempStr.find()) {
            if (tempStr.group() != null &&
                    Pattern.compile("^[0-9]{0,8}$")
                            .matcher(tempStr.group()).find()) {
                // A short all-digit run is left as it is; the phone masking above stays.
            } else {
                result = result.replaceAll("(0-9){0,}[a-zA-Z0-9_]{5,}", "***");
            }
        }

        //屏蔽中文数字
        result = result.replaceAll("[一二三四五六七八九十零]{5,19}", "****");

        //恢复QQ号
        if (str.length() == 8 &&
                Pattern.compile("^[0-9]{0,8}$").matcher(str).find()) {
            return str;
        }
        return result;
    }

    /**
     * 过滤敏感词汇 以固定文字代替第一个出现的敏感词
     */
    public static String replaceFuckText(String s){
        List<String> keywordBeans = EaseUI.getInstance().getAbuseKeyword();
        if (keywordBeans != null && keywordBeans.size() > 0)
        for (String keywordBean : keywordBeans) {
            if (s.contains(keywordBean)) {
                s =s.replaceAll(Pattern.quote(keywordBean),getXing(keywordBean.length()));
                break;
            }
        }
        return s;
    }
    public static boolean hasFuckText(String s){
        List<String> keywordBeans = EaseUI.getInstance().getAbuseKeyword();
        if (keywordBeans != null && keywordBeans.size() > 0)
            for (String keywordBean : keywordBeans) {
                if (s.contains(keywordBean)) {
                    return true;
                }
            }
        return false;
    }
    /**
     * True if the text is only Chinese numerals and digits (e.g. "一二三"); otherwise a 1–4 character
     * text gives false ("ab12"), and longer text goes to isWechat ("abc123" is true).
     */
    public static boolean isContinuous(String message) {
        if (isSingleCH(message)) {
            return true;
        } else {

            if (!TextUtils.isEmpty(message) && message.length() > 0 && message.length() <= 4) {
                String regex = "^[0-9]{0,5}$";
                Matcher threeLength = Pattern.compile(regex).matcher(message);
                return threeLength.find();
            } else {
                boolean isWechat = isWechat(message);
                return isWechat;
            }

        }
    }

    /**
     * 检测手机号码
     */
    private static boolean isMobile(String content) {
        final String pattern = "(?<!\\d)(?:(?:1[34578]\\d{9})|(?:861[34578]\\d{9}))(?!\\d)";
        Matcher threeLength = Pattern.compile(pattern).matcher(content);
        boolean isread = false;
        while (threeLength.find()) {
            isread = true;
        }
        return isread;
    }

    /**
     * True for any run of five or more letters, digits, '_' or '-' (longer runs still contain a
     * match), or five or more Chinese numerals and commas.
     */
    private static boolean isWechat(String content) {
        boolean isread = false;
        boolean isread1 = false;
        final String regexLength = "[a-zA-Z0-9_-]{5,19}";
        final String regexCH = "[一二三四五六七八九十零,，]{5,19}";

        //英文数字组合
        Matcher tempStr = Pattern.compile(regexLength)
                .matcher(content);
        while (tempStr.find()) {
            isread = true;
        }

        //出现类似一二三组合
        Matcher CH = Pattern.compile(regexCH).matcher(content);
        isread1 = CH.find();
        return isread
                || isread1;
    }

    private static boolean isQQ(String content) {
        final String pattern = "^[1-9][0-9]{4,14}";
        Matcher threeLength = Pattern.compile(pattern).matcher(content);
        boolean isread = threeLength.find();
        while (threeLength.find()) {
            String mobile = threeLength.group();
            if (mobile.length() == 7 || mobile.length() == 8) {
                String year = mobile.substring(0, 2);
                if (year.equals("19") || year.equals("20")) {
                    return false;
                }
            }
        }
        return isread;
    }

    /**
     * True when message is non-empty and every character is one of the numerals 零 to 十 or a digit.
     */
    private static boolean isSingleCH(String message) {
        if (message.isEmpty()) {
            return false;
        }
        String regex = "[^零一二三四五六七八九十\\d]";
        Matcher m = Pattern.compile(regex).matcher(message);
        boolean isCH = !m.find();
        return isCH;
    }

    /**
     * True if any char lies in the CJK range below; an empty string gives false.
     */
    public static boolean isChinese(String strName) {
        if (strName == null) {
            return false;
        }
        char[] ch = strName.toCharArray();
        for (char c : ch) {
            if (isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if every char lies in the CJK range; an empty string gives true.
     */
    public static boolean isAllChinese(String strName) {
        if (strName == null) {
            return false;
        }
        char[] ch = strName.toCharArray();
        for (char c : ch) {
            if (!isChinese(c)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isChinese(char c) {
        // Checks the CJK Unified Ideographs block from U+4E00 to U+9FA5.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * Ignores length and always returns the same quoted phrase.
     */
    public static String getXing(int length) {
        return "\"我爱示例家园\"";
    }
}
