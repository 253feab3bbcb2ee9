/*
 * Holds two jump-link URL constants that differ only in their cid value.
 */
package com.sylatia.canzhaopin.utils;

public class IntentPath {
    public static final String GROUP="http://www.jump.example/jump.php?cid=2&v='xxx'";
    public static final String ACTIVITY="http://www.jump.example/jump.php?cid=1&v='xxx'";
}
