/*
 * Robolectric tests cover StyleGenerator.generate, which maps text through one of 39 styles
 * numbered 0 to 38. They also cover VariantGenerator, whose 91 variants set one of 13 alphabets
 * inside one of 7 frames. Finally they cover SymbolSearch, which wraps text in each symbol of the
 * hot.txt asset. The cps helper builds expected strings from code points, so supplementary-plane
 * characters are written as numbers.
 */
package com.midazo.macintosh.chatstyle.util.generator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midazo.macintosh.chatstyle.model.SpecialSymbol;
import com.midazo.macintosh.chatstyle.util.generator.symbol.SymbolSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of StyleGenerator, VariantGenerator and SymbolSearch. */
@RunWith(RobolectricTestRunner.class)
public class GeneratorTest {

    private final StyleGenerator styles = new StyleGenerator();

    /**
     * new String(int[], offset, count) turns each supplementary code point into its surrogate
     * pair.
     */
    private static String cps(int... codePoints) {
        return new String(codePoints, 0, codePoints.length);
    }

    @Test
    public void alphabetsMapLettersAndDigitsKeepTheRest() {
        // Style 0 maps A to 0x1D400, b to 0x1D41B and 1 to 0x1D7CF, and leaves "!" as it is.
        assertEquals(cps(0x1D400, 0x1D41B, 0x1D7CF, '!'), styles.generate(0, "Ab1!"));
        // Letterlike exceptions: script B, fraktur C, double-struck R, italic h
        assertEquals(cps(0x212C), styles.generate(3, "B"));
        assertEquals(cps(0x212D), styles.generate(5, "C"));
        assertEquals(cps(0x211D), styles.generate(6, "R"));
        assertEquals(cps(0x210E), styles.generate(1, "h"));
        // an enclosed alphabet: circled a, zero and one
        assertEquals(cps(0x24D0, 0x24EA, 0x2460), styles.generate(13, "a01"));
        // a surrogate pair the alphabet lacks is kept whole
        assertEquals(cps(0x1D41A, 0x1F600), styles.generate(0, "a\uD83D\uDE00"));
        // out of range: unchanged
        assertEquals("ab", styles.generate(39, "ab"));
        // Both 39 and -1 fall outside 0 to 38, and the text comes back unchanged.
        assertEquals("ab", styles.generate(-1, "ab"));
    }

    @Test
    public void combiningStyleKeepsSpacesAndWholeCodePoints() {
        // Style 19 appends U+0336 after each non-space code point; the space gets none.
        assertEquals("a\u0336 b\u0336", styles.generate(19, "a b"));
        // The mark follows the whole pair, never falling between its two halves.
        assertEquals("\uD83D\uDE00\u0336", styles.generate(19, "\uD83D\uDE00"));
        Set<String> all = new HashSet<>();
        // All 39 styles give different output for "Ab 1".
        for (int i = 0; i <= 38; i++) {
            all.add(styles.generate(i, "Ab 1"));
        }
        assertEquals("39 distinct styles", 39, all.size());
    }

    @Test
    public void variantPutsAlphabetInsideFrame() {
        String text = "ab";
        Set<String> frames = new HashSet<>();
        // Variant i uses frame i % 7 and alphabet i / 7: for example i = 15 is frame 1 around
        // alphabet 2.
        for (int i = 0; i <= 90; i++) {
            // frame i % 7 is read off variant (0, frame): frame around alphabet 0
            String plain = VariantGenerator.generate(i % 7, text);
            String inner0 = styles.generate(0, text);
            int at = plain.indexOf(inner0);
            // Both sides of the frame are non-empty.
            assertTrue(at > 0 && at + inner0.length() < plain.length());
            String left = plain.substring(0, at);
            String right = plain.substring(at + inner0.length());
            frames.add(left + "|" + right);
            assertEquals("variant " + i, left + styles.generate(i / 7, text) + right,
                    VariantGenerator.generate(i, text));
        }
        // Seven distinct frames appear across all 91 variants.
        assertEquals(7, frames.size());
        // Variants 8 and 1 share frame 1 but differ in alphabet (1 against 0).
        assertFalse(VariantGenerator.generate(8, text).equals(VariantGenerator.generate(1, text)));
        // 91 is past the last variant, so the text is returned unchanged.
        assertEquals(text, VariantGenerator.generate(91, text));
    }

    @Test
    public void symbolSearchFramesTextWithEachHotSymbolInOrder() throws Exception {
        // The expected list is read from the same asset the search uses, so the test follows
        // whatever the asset holds.
        List<SpecialSymbol> hot = new Gson().fromJson(
                new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("hot.txt"), "UTF-8"),
                new TypeToken<List<SpecialSymbol>>() { }.getType());
        // A non-empty list keeps the final comparison from passing on two empty lists.
        assertFalse(hot.isEmpty());
        List<String> expected = new ArrayList<>();
        for (SpecialSymbol s : hot) {
            expected.add(s.getValue() + "hi" + s.getValue());
        }
        // The search must return symbol + text + symbol for every hot symbol, in the asset's
        // order.
        assertEquals(expected, new SymbolSearch(RuntimeEnvironment.getApplication()).search("hi"));
    }
}
