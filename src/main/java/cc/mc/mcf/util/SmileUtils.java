/*
 * Builds a Spannable of the text in which each match of SMILE_PATTERN is covered by an ImageSpan
 * of the drawable named by its digits.
 */
package cc.mc.mcf.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情：文本中的 [eN] 换成表情图片 ee_N（最近联系人摘要把这类括号内2-3个字符的记号显示为[表情]），
 * 没有该图片时保留原文
 */
public class SmileUtils {

    /**
     * One or two digits in brackets after e, e.g. "[e12]" selects drawable ee_12.
     */
    private static final Pattern SMILE_PATTERN = Pattern.compile("\\[e(\\d{1,2})\\]");

    public static Spannable getSmiledText(Context context, String text) {
        Spannable spannable = new SpannableString(text);
        Matcher matcher = SMILE_PATTERN.matcher(text);
        while (matcher.find()) {
            int resId = context.getResources().getIdentifier("ee_" + matcher.group(1), "drawable",
                    context.getPackageName());
            // getIdentifier returns 0 for an unknown name, leaving that token as plain text.
            if (resId != 0) {
                spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
