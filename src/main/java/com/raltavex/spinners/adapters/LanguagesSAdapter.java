package com.raltavex.spinners.adapters;

import android.content.Context;

import com.raltavex.spinners.models.Language;

import java.util.ArrayList;
import java.util.Map;

/**
 * Language choices of the settings screen, from a key (locale code) to label map. Positions
 * follow the map's key order, which SettingsFragment uses to find the position of a key.
 */
public class LanguagesSAdapter extends LabelsSAdapter<Language> {

    public LanguagesSAdapter(Context context, Map<String, String> keyToLabel) {
        super(context, new ArrayList<Language>());
        for (Map.Entry<String, String> entry : keyToLabel.entrySet()) {
            mItems.add(new Language(entry.getKey(), entry.getValue()));
        }
    }

    @Override
    protected String getLabel(Language item) {
        return item.getLanguageValue();
    }
}
