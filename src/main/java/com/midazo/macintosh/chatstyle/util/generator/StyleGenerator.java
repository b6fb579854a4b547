package com.midazo.macintosh.chatstyle.util.generator;

/**
 * Turns text into one of 39 Unicode styles: 13 mathematical letter alphabets (0..12), 6 enclosed or
 * wide alphabets (13..18) and 20 combining-mark or wrap styles (19..38). Characters a style lacks
 * stay as typed.
 */
public class StyleGenerator {

    /**
     * First digit (zero) of each mathematical alphabet, or 0 when the alphabet has no digits. The
     * alphabets themselves start at U+1D400 and are 52 code points apart, in index order.
     */
    private static final int[] MATH_DIGITS = {
            0x1D7CE, 0, 0, 0, 0, 0, 0x1D7D8, 0, 0x1D7E2, 0x1D7EC, 0, 0, 0x1D7F6
    };

    /** Letterlike-block characters that fill the reserved holes: {alphabet, letter, code point}. */
    private static final int[][] HOLES = {
            {1, 'h', 0x210E},
            {3, 'B', 0x212C}, {3, 'E', 0x2130}, {3, 'F', 0x2131}, {3, 'H', 0x210B},
            {3, 'I', 0x2110}, {3, 'L', 0x2112}, {3, 'M', 0x2133}, {3, 'R', 0x211B},
            {3, 'e', 0x212F}, {3, 'g', 0x210A}, {3, 'o', 0x2134},
            {5, 'C', 0x212D}, {5, 'H', 0x210C}, {5, 'I', 0x2111}, {5, 'R', 0x211C},
            {5, 'Z', 0x2128},
            {6, 'C', 0x2102}, {6, 'H', 0x210D}, {6, 'N', 0x2115}, {6, 'P', 0x2119},
            {6, 'Q', 0x211A}, {6, 'R', 0x211D}, {6, 'Z', 0x2124}
    };

    /** Left and right strings put around each non-space character by styles 19..38. */
    private static final String[][] WRAPS = {
            {"", "\u0336"}, // 19 strikethrough (long stroke overlay)
            {"", "\u0332"}, // 20 underline (low line)
            {"", "\u0333"}, // 21 double underline
            {"", "\u0338"}, // 22 slashed (long solidus overlay)
            {"", "\u0334"}, // 23 tilde overlay
            {"", "\u0335"}, // 24 short stroke overlay
            {"", "\u0337"}, // 25 short solidus overlay
            {"", "\u0305"}, // 26 overline
            {"", "\u0359"}, // 27 asterisk below
            {"", "\u20E3"}, // 28 keycap
            {"", "\u20DD"}, // 29 enclosing circle
            {"", "\u20DE"}, // 30 enclosing square
            {"", "\u0489"}, // 31 cyrillic millions sign
            {"", "\u0483"}, // 32 cyrillic titlo
            {"\u3010", "\u3011"}, // 33 black lenticular brackets
            {"\u300E", "\u300F"}, // 34 white corner brackets
            {"[", "]"}, // 35 square brackets
            {"\u27E6", "\u27E7"}, // 36 white square brackets
            {"(", ")"}, // 37 parentheses
            {"\u00AB", "\u00BB"} // 38 guillemets
    };

    /** Returns the text in style index (0..38), or unchanged for any other index. */
    public String generate(int index, String text) {
        if (text == null || index < 0 || index > 38) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            if (index < 19) {
                out.appendCodePoint(map(index, c));
            } else if (Character.isWhitespace(c)) {
                out.appendCodePoint(c);
            } else {
                String[] wrap = WRAPS[index - 19];
                out.append(wrap[0]).appendCodePoint(c).append(wrap[1]);
            }
        }
        return out.toString();
    }

    /** Maps one code point into alphabet index (0..18), keeping it when the alphabet lacks it. */
    private static int map(int index, int c) {
        boolean upper = c >= 'A' && c <= 'Z';
        boolean lower = c >= 'a' && c <= 'z';
        boolean digit = c >= '0' && c <= '9';
        int letter = upper ? c - 'A' : c - 'a';
        if (index < 13) {
            for (int[] hole : HOLES) {
                if (hole[0] == index && hole[1] == c) {
                    return hole[2];
                }
            }
            if (upper || lower) {
                return 0x1D400 + 52 * index + (lower ? 26 : 0) + letter;
            }
            if (digit && MATH_DIGITS[index] != 0) {
                return MATH_DIGITS[index] + c - '0';
            }
            return c;
        }
        switch (index) {
            case 13: // circled
                if (upper) return 0x24B6 + letter;
                if (lower) return 0x24D0 + letter;
                if (c == '0') return 0x24EA;
                if (digit) return 0x2460 + c - '1';
                break;
            case 14: // negative circled
                if (upper || lower) return 0x1F150 + letter;
                if (c == '0') return 0x24FF;
                if (digit) return 0x2776 + c - '1';
                break;
            case 15: // parenthesized, letters always small, no zero
                if (upper || lower) return 0x249C + letter;
                if (digit && c != '0') return 0x2474 + c - '1';
                break;
            case 16: // fullwidth
                if (upper || lower || digit) return c + 0xFEE0;
                break;
            case 17: // squared
                if (upper || lower) return 0x1F130 + letter;
                break;
            case 18: // negative squared
                if (upper || lower) return 0x1F170 + letter;
                break;
            default:
                break;
        }
        return c;
    }
}
