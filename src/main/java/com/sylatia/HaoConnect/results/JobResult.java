/*
 * HaoResult.newModel builds this whenever an object's modelType is "Job", including each job
 * object inside a list read with findAsList.
 */
package com.sylatia.HaoConnect.results;

import com.sylatia.HaoConnect.HaoResult;

public class JobResult extends HaoResult {

    public Object findId() {
        return find("id");
    }

    public Object findTitle() {
        return find("title");
    }

    public Object findSalaryType() {
        return find("salaryType");
    }

    public Object findGenre() {
        return find("genre");
    }

    public Object findEducational() {
        return find("educational");
    }

    /**
     * A missing key or a JSON null gives null, so callers must check the value before using it.
     */
    public Object findWelfaresLabel() {
        return find("welfaresLabel");
    }

    public Object findJobDesc() {
        return find("jobDesc");
    }

    public Object findCloseTime() {
        return find("closeTime");
    }

    public Object findJobClaim() {
        return find("jobClaim");
    }
}
