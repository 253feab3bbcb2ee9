package com.sylatia.canzhaopin.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Resource wrapper. Yields resources.
 */
public interface ResourceWrapper {
    /**
     * Gets a string from the current theme or package.
     *
     * @param id A resource identifier.
     * @return The string data associated with the resource.
     */
    String getString(@StringRes int id);

    /**
     * Format a string from the current theme or package.
     *
     * @param id A resource identifier.
     * @param args The format arguments that will be used for substitution.
     * @return The string data associated with the resource, formatted.
     */
    String getString(@StringRes int id, Object... args);

    /**
     * Gets the color associated with the current theme or package.
     *
     * @param id A resource identifier.
     * @return The color.
     */
    int getColor(@ColorRes int id);

    /**
     * Gets a String array associated with the current theme or package.
     *
     * @param id A resource identifier.
     * @return A String array.
     */
    String[] getStringArray(@ArrayRes int id);

    /**
     * Gets a String at index from the String array associated with the
     * current theme or package.
     *
     * @param id A resource identifier.
     * @param index An index into the array.
     * @return A String from an array.
     */
    String getArrayString(@ArrayRes int id, int index);

    /**
     * Gets a String from the String array associated with the current theme
     * or package, selected by the given key.
     *
     * @param id A resource identifier.
     * @param key The key used to select the entry.
     * @return A String from an array.
     */
    String getArrayString(@ArrayRes int id, String key);

    /**
     * Gets a drawable from the current theme or package.
     *
     * @param id A resource identifier.
     * @return A drawable object associated with the resource.
     */
    Drawable getDrawable(@DrawableRes int id);
}
