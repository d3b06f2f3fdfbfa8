// Stand-in for the Baidu search SDK's suggestion answer: the suggested names as keys.
package com.baidu.mapapi.search.sug;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult {
    public static class SuggestionInfo {
        public String key;
    }

    final List<SuggestionInfo> suggestions = new ArrayList<SuggestionInfo>();

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
