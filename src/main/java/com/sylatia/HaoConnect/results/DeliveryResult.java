/*
 * HaoResult.newModel builds this for modelType "Delivery"; each getter reads one key inside
 * results.
 */
package com.sylatia.HaoConnect.results;

import com.sylatia.HaoConnect.HaoResult;

public class DeliveryResult extends HaoResult {

    public Object findId() {
        return find("id");
    }

    public Object findUserID() {
        return find("userID");
    }
}
