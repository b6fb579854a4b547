package com.midazo.macintosh.chatstyle.util.generator.symbol;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midazo.macintosh.chatstyle.model.SpecialSymbol;
import com.midazo.macintosh.chatstyle.util.asset.AssetTextReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Frames a text on both sides with each symbol of the asset "hot.txt".
 */
public class SymbolSearch {

    private final Context context;

    public SymbolSearch(Context context) {
        this.context = context;
    }

    /** Returns symbol + text + symbol for each hot symbol; empty when the asset is empty. */
    public ArrayList<String> search(String text) {
        ArrayList<String> results = new ArrayList<>();
        String json = AssetTextReader.readText(context, "hot.txt");
        if (TextUtils.isEmpty(json)) {
            return results;
        }
        Type listType = new TypeToken<List<SpecialSymbol>>() {
        }.getType();
        List<SpecialSymbol> symbols = new Gson().fromJson(json, listType);
        if (symbols == null) {
            return results;
        }
        for (SpecialSymbol symbol : symbols) {
            results.add(symbol.getValue() + text + symbol.getValue());
        }
        return results;
    }
}
