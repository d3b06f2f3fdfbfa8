/*
 * Selects whether a search matches routes or stations; passed to searchItems.
 */
package com.zenlanex.adapter;

public enum SearchType {

    ROUTE, STATION
}
