/*
 * HaoResult.newModel creates this when modelType is "CompanyImg".
 */
package com.sylatia.HaoConnect.results;

import com.sylatia.HaoConnect.HaoResult;

public class CompanyImgResult extends HaoResult {

    public Object findImgUrl() {
        return find("imgUrl");
    }
}
