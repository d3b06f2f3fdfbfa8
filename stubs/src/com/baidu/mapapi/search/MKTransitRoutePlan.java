// Stand-in for the Baidu map SDK (2.x) transit plan: a summary and the lines ridden in turn.
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRoutePlan {
    private final String content;
    private final List<MKLine> lines;

    MKTransitRoutePlan(String content, List<MKLine> lines) {
        this.content = content;
        this.lines = lines;
    }

    public String getContent() {
        return content;
    }

    public int getNumLines() {
        return lines.size();
    }

    public MKLine getLine(int i) {
        return lines.get(i);
    }
}
