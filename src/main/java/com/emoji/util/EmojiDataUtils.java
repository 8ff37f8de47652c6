/*
 * Fills a shared, unmodifiable list with the 80 single-code-point strings from U+1F600 to U+1F64F
 * the first time an instance is built; later constructions return at once.
 */
package com.emoji.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 表情数据：应用启动时准备好聊天表情面板用的表情列表（Unicode 表情符号区 U+1F600–U+1F64F）
 */
public class EmojiDataUtils {

    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;

    /**
     * Starts empty, so EmojiSpanUtils replaces nothing until a constructor has run.
     */
    static List<String> emojiList = Collections.emptyList();

    public EmojiDataUtils(Context context) {
        if (!emojiList.isEmpty()) {
            return;
        }
        List<String> list = new ArrayList<>(LAST - FIRST + 1);
        for (int codePoint = FIRST; codePoint <= LAST; codePoint++) {
            list.add(new String(Character.toChars(codePoint)));
        }
        emojiList = Collections.unmodifiableList(list);
    }
}
