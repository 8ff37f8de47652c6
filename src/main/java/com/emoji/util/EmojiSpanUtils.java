/*
 * Replaces each symbol found in EmojiDataUtils' list with "[表情]" for places that show plain text.
 */
package com.emoji.util;

/**
 * 表情和文字之间的转换
 */
public class EmojiSpanUtils {

    /** 表情在通知栏、会话列表这类纯文字位置显示成的文字 */
    private static final String EMOJI_MEAN = "[表情]";

    /**
     * 把文字里的表情面板表情（EmojiDataUtils 的表情列表）换成 "[表情]"
     */
    public static String getPatternEmojiMean(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        // Steps by code point, so a two-char surrogate pair is looked up as one symbol: "hi"
        // followed by U+1F600 becomes "hi[表情]". A null text gives "".
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            String symbol = new String(Character.toChars(codePoint));
            out.append(EmojiDataUtils.emojiList.contains(symbol) ? EMOJI_MEAN : symbol);
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }
}
