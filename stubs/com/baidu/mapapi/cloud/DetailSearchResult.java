// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.cloud;

/** The detail of one cloud place; the stand-in does no detail search. */
public class DetailSearchResult {
}
