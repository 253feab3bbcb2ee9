package com.sylatia.HaoConnect.results;

import com.sylatia.HaoConnect.HaoResult;

/**
 * HaoResult.newModel builds this for modelType "Welfare"; each getter reads one key inside
 * results.
 */
public class WelfareResult extends HaoResult {

    public Object findId() {
        return find("id");
    }

    public Object findWelfareName() {
        return find("welfareName");
    }
}
