package com.midazo.macintosh.chatstyle.util;

import com.midazo.macintosh.chatstyle.model.SpecialSymbol;

import java.util.ArrayList;
import java.util.List;

public final class SymbolParser {

    private SymbolParser() {
    }

    /**
     * One symbol per code point that is not white space, so a surrogate pair stays whole; the id
     * is the symbol's index in the list.
     */
    public static List<SpecialSymbol> parse(String text) {
        List<SpecialSymbol> symbols = new ArrayList<>();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!Character.isWhitespace(codePoint)) {
                symbols.add(new SpecialSymbol(symbols.size(), new String(Character.toChars(codePoint))));
            }
            i += Character.charCount(codePoint);
        }
        return symbols;
    }
}
