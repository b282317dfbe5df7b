/*
 * Helpers for display text: they measure string width with wide characters counted twice, strip
 * HTML tags, and build SpannableStringBuilder results. In those results, highlighted fragments or
 * the whole text are overwritten with the same number of 糊 characters and given a blur mask and a
 * translucent color. The fragment blur methods first collect fragments with a regex and then call
 * delHTMLTag. They then find each fragment in the plain text, so a fragment must survive tag
 * stripping unchanged. The class also validates phone numbers and checks for blank strings.
 */
package com.prirarix.online.utills;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.MaskFilterSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {


    private static final String REGEX_POINT = "<span style='color: #F69000'>(.*?)</span>";
    private static final String REGEX_POINT_COLOR = "<font color='#F69000'>(.*?)</font>";
    private static final String REGEX_HTML = "<[^>]+>"; // 定义HTML标签的正则表达式
    /**
     * 计算带有中文和英文字符串的实际长度
     */
    public static int getStringLengthIncludeChinese(String str){
        // Works on the trimmed string: each character in U+0391..U+FFE5 counts 2 and any other
        // counts 1, so "ab中" gives 1+1+2 = 4.
        int len = 0;
        String str1 = str.trim();
        for(int i = 0; i < str1.length(); i++){
            String tmp = str1.substring(i, i + 1);//利用正则表达式判断是否为汉字或者全角符号
            if (tmp.matches("[\u0391-\uFFE5]")){
                len = len + 2;
            } else {
                len++;
            }
        }
        return len;
    }



    /**
     * Blurs the inner text of each orange span tag; other tags are only removed, and their text
     * stays readable.
     */
    public static SpannableStringBuilder blurCharacter(String content) {
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile(REGEX_POINT);
        Matcher matcher = pattern.matcher(content);
        // Captures fragments in document order, duplicates included; the non-greedy group stops at
        // the first closing span tag.
        while (matcher.find()) {
            list.add(matcher.group(1));
        }

        content = delHTMLTag(content);
        content = content.trim();

        SpannableStringBuilder style=new SpannableStringBuilder(content);
        for(int i=0;i<list.size();i++){
            // The replacement has the same length, so every later offset in style and content
            // stays aligned.
            style.replace(content.indexOf(list.get(i)), content.indexOf(list.get(i)) + list.get(i).length(), replaceStr(list.get(i).length()));
            style.setSpan(new MaskFilterSpan(new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)), content.indexOf(list.get(i)), content.indexOf(list.get(i)) + list.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#80F69000")),content.indexOf(list.get(i)), content.indexOf(list.get(i)) + list.get(i).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            // Masking the fragment in content too makes the next indexOf skip it: with fragments
            // [ab, ab] in "ab x ab", the first pass masks index 0 and the second finds index 5.
            // Pattern.quote keeps regex characters in the fragment literal.
            content = content.replaceFirst(Pattern.quote(list.get(i)), replaceStr(list.get(i).length()));
        }
        return style;
    }

    /**
     * Same steps as blurCharacter, but fragments come from orange font tags.
     */
    public static SpannableStringBuilder blurColorCharacter(String content) {
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile(REGEX_POINT_COLOR);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }

        content = delHTMLTag(content);
        content = content.trim();

        SpannableStringBuilder style=new SpannableStringBuilder(content);
        for(int i=0;i<list.size();i++){
            style.replace(content.indexOf(list.get(i)), content.indexOf(list.get(i)) + list.get(i).length(), replaceStr(list.get(i).length()));
            style.setSpan(new MaskFilterSpan(new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)), content.indexOf(list.get(i)), content.indexOf(list.get(i)) + list.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#80F69000")),content.indexOf(list.get(i)), content.indexOf(list.get(i)) + list.get(i).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            content = content.replaceFirst(Pattern.quote(list.get(i)), replaceStr(list.get(i).length()));
        }
        return style;
    }

    public static SpannableStringBuilder blurAllCharacter(String content) {
        content = delHTMLTag(content);
        content = content.trim();

        SpannableStringBuilder style=new SpannableStringBuilder(content);
        // The whole trimmed text becomes 糊 characters, so none of the original text is kept, and
        // both spans then cover the full length.
        style.replace(0, style.length(), replaceStr(style.length()));
        style.setSpan(new MaskFilterSpan(new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)), 0, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses a gray translucent color, unlike the orange used for fragments.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#80333333")),0, style.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        return style;
    }

    /**
     * Returns length copies of 糊; zero or a negative length gives an empty string.
     */
    public static String replaceStr(int length) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            stringBuffer.append("糊");
        }
        return stringBuffer.toString();
    }

    public static String delHTMLTag(String htmlStr) {
        // Removes each run from < to the next >, keeps the text between tags and trims, so
        // "<b>hi</b> " becomes "hi".
        Pattern pattern = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(htmlStr);
        return matcher.replaceAll("").trim(); // 过滤html标签
    }

    /**
     * 当前字符串非空
     *
     * @return 非空 true 空为 false
     */
    public static boolean isNotEmpty(String str) {
        // Null, empty, the literal "null" in any case, and whitespace-only strings all count as
        // empty.
        if (str == null || str.length() == 0) {
            return false;
        }
        if (str.equalsIgnoreCase("null")) {
            return false;
        }
        if (str.isEmpty() || str.trim().equals("")) {
            return false;
        }
        return true;
    }

    /**
     * @param str 手机号，座机号
     * @return true 可使用 false 不可使用
     */

    public static boolean isPhoneNumberValid(String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Accepts 11-digit mobile numbers starting 13, 15 or 18. It also accepts landlines: 0,
        // then 1 or 2 plus one digit and 8 digits, or 0, then 3–9 plus two digits and 7 or 8
        // digits. The code may be followed by a hyphen and a 1–4 digit extension may be appended;
        // "13812345678" and "010-12345678" both match.
        p = Pattern.compile("((^(13|15|18)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))");
        m = p.matcher(str);
        b = m.matches();
        return b;
    }
}
