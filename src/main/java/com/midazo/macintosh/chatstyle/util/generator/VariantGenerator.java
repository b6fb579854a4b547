package com.midazo.macintosh.chatstyle.util.generator;

/**
 * Builds 91 variants of a text: StyleGenerator alphabet index / 7 (0..12) inside decoration frame
 * index % 7.
 */
public class VariantGenerator {

    private static final StyleGenerator STYLES = new StyleGenerator();

    /** Left and right decoration of each frame. */
    private static final String[][] FRAMES = {
            {"\u2605\u5F61 ", " \u5F61\u2605"}, // 0 star and tail
            {"\uA9C1 ", " \uA9C2"}, // 1 Javanese ornaments
            {"\u2022\u00B4\u00AF`\u2022. ", " .\u2022\u00B4\u00AF`\u2022"}, // 2 waves
            {"(\u3063\u25D4\u25E1\u25D4)\u3063 \u2665 ", " \u2665"}, // 3 hug and heart
            {"\u2581 \u2582 \u2584 ", " \u2584 \u2582 \u2581"}, // 4 bars
            {"\u273F ", " \u273F"}, // 5 flowers
            {"\u00B7.\u00B8\u00B8.\u00B7\u2669\u266A\u266B ", " \u266B\u266A\u2669\u00B7.\u00B8\u00B8.\u00B7"} // 6 notes
    };

    /** Returns variant index (0..90) of the text, or the text unchanged for any other index. */
    public static String generate(int index, String text) {
        if (text == null || index < 0 || index > 90) {
            return text;
        }
        String[] frame = FRAMES[index % 7];
        return frame[0] + STYLES.generate(index / 7, text) + frame[1];
    }
}
