/*
 * A Robolectric test checks that SymbolParser.parse yields one SpecialSymbol per code point, drops
 * white space and numbers the kept symbols from 0.
 */
package com.midazo.macintosh.chatstyle.util;

import com.midazo.macintosh.chatstyle.model.SpecialSymbol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The symbol list's parser. */
@RunWith(RobolectricTestRunner.class)
public class SymbolParserTest {

    @Test
    public void keepsSurrogatePairsWholeSkipsWhiteSpaceAndIndexesIds() {
        List<SpecialSymbol> parsed = SymbolParser.parse(" x\uD83D\uDE00\t\n\u2665 ");
        assertEquals(3, parsed.size());
        assertEquals("x", parsed.get(0).getValue());
        assertEquals("\uD83D\uDE00", parsed.get(1).getValue());
        assertEquals("\u2665", parsed.get(2).getValue());
        assertEquals(2, parsed.get(2).getId());
        // Input made only of white space gives an empty list.
        assertEquals(0, SymbolParser.parse(" \t").size());
    }
}
