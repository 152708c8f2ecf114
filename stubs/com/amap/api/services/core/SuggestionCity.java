// Stand-in for the AMap search SDK: a city where a search that found nothing would find places.
package com.amap.api.services.core;

public class SuggestionCity {
}
