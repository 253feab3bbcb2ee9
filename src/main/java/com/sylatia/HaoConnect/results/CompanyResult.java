/*
 * HaoResult.newModel builds this when an object's modelType is "Company". Each getter is find with
 * a single key, looked up inside this object's results, so the key names must match the backend's
 * JSON exactly.
 */
package com.sylatia.HaoConnect.results;

import com.sylatia.HaoConnect.HaoResult;

public class CompanyResult extends HaoResult {

    public Object findTitle() {
        return find("title");
    }

    public Object findLogo() {
        return find("logo");
    }

    public Object findStatus() {
        return find("status");
    }

    public Object findZipAreaLabel() {
        return find("zipAreaLabel");
    }

    public Object findScale() {
        return find("scale");
    }

    public Object findIndustryLabel() {
        return find("industryLabel");
    }

    public Object findAddress() {
        return find("address");
    }

    public Object findCompanyDesc() {
        return find("companyDesc");
    }
}
