package com.prirarix.online.utills;

import com.prirarix.online.R;
import com.prirarix.online.bean.voice.question.QuestionType;

import java.util.List;

/**
 * Display names of subject and grade codes, Chinese numerals, and the small HTML pages that show
 * question text in a WebView.
 */
public class FormatUtil {
    private static final String[] SUBJECTS = {"", "语文", "数学", "英语", "物理", "化学", "生物", "历史", "政治", "地理", "心理"};
    private static final int[] SUBJECT_ICONS = {R.drawable.subject_0, R.drawable.subject_1, R.drawable.subject_2,
            R.drawable.subject_3, R.drawable.subject_4, R.drawable.subject_5, R.drawable.subject_6,
            R.drawable.subject_7, R.drawable.subject_8, R.drawable.subject_9, R.drawable.subject_10};
    private static final String[] GRADES = {"", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三"};
    private static final String DIGITS = "零一二三四五六七八九";

    /**
     * An unknown code gives "".
     */
    public static String formatSubject(int subject) {
        return subject > 0 && subject < SUBJECTS.length ? SUBJECTS[subject] : "";
    }

    /**
     * An unknown code gives the plain grey icon.
     */
    public static int formatSubjectIcon(int subject) {
        return SUBJECT_ICONS[subject > 0 && subject < SUBJECT_ICONS.length ? subject : 0];
    }

    /**
     * "1".."9" give 一年级..九年级, "10".."12" 高一..高三; anything else gives "".
     */
    public static String formatGrade(String grade) {
        try {
            int no = Integer.parseInt(grade.trim());
            return no > 0 && no < GRADES.length ? GRADES[no] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 0..99 in Chinese numerals, e.g. 3 -> 三, 10 -> 十, 15 -> 十五, 42 -> 四十二.
     */
    public static String formatNumToChinese(int num) {
        if (num < 10) return String.valueOf(DIGITS.charAt(num));
        String tens = num / 10 == 1 ? "" : String.valueOf(DIGITS.charAt(num / 10));
        return tens + "十" + (num % 10 == 0 ? "" : String.valueOf(DIGITS.charAt(num % 10)));
    }

    /**
     * The name of the type with this id, "" if the list has none.
     */
    public static String getQuestionTypeStr(List<QuestionType> types, int type) {
        if (types != null) {
            for (QuestionType questionType : types) {
                if (questionType.getId() == type) return questionType.getName();
            }
        }
        return "";
    }

    public static String addCssStyle(String html) {
        return page("body{font-size:15px;line-height:1.6;}", html);
    }

    /**
     * Formula pictures sit on the text line.
     */
    public static String addMathCssStyle(String html) {
        return page("body{font-size:15px;line-height:1.8;}img{vertical-align:middle;}", html);
    }

    public static String addWordCssStyle(String html) {
        return page("body{font-size:28px;font-weight:bold;text-align:center;}", html);
    }

    public static String addSentCssStyle(String html) {
        return page("body{font-size:20px;line-height:1.6;text-align:center;}", html);
    }

    public static String addParagraphCssStyle(String html) {
        return page("body{font-size:17px;line-height:1.8;}p{text-indent:2em;}", html);
    }

    private static String page(String style, String html) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{margin:0;padding:4px;color:#333333;word-wrap:break-word;}img{max-width:100%;}" + style
                + "</style></head><body>" + html + "</body></html>";
    }
}
