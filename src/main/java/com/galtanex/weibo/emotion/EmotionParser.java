package com.galtanex.weibo.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.galtanex.weibo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情代码 "[name]" 换成表情图片.
 */
public class EmotionParser {
    // 表情代码与图片, 同一顺序; 表情面板也按这个顺序显示
    static final String[] CODES = {"[微笑]", "[哈哈]", "[爱你]", "[泪]", "[怒]", "[赞]"};
    static final int[] IMAGES = {R.drawable.emotion_smile, R.drawable.emotion_haha, R.drawable.emotion_love,
            R.drawable.emotion_tears, R.drawable.emotion_angry, R.drawable.emotion_good};
    private static final Pattern CODE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static EmotionParser instance;

    public static synchronized EmotionParser getInstance() {
        if (instance == null) {
            instance = new EmotionParser();
        }
        return instance;
    }

    /**
     * @param sizePx 表情图片的宽高 (px); 不认识的代码保持原样
     */
    public SpannableString getEmotionSpannable(Context context, String text, int sizePx) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = CODE_PATTERN.matcher(text);
        while (matcher.find()) {
            for (int i = 0; i < CODES.length; i++) {
                if (CODES[i].equals(matcher.group())) {
                    Drawable drawable = context.getResources().getDrawable(IMAGES[i]);
                    drawable.setBounds(0, 0, sizePx, sizePx);
                    spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }
}
