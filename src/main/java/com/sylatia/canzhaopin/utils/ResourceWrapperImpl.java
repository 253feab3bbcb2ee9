/*
 * Answers resource lookups by delegating each call to the held Context or to its Resources. Array
 * lookups by key parse the key as an index and then go through the index lookup.
 */
package com.sylatia.canzhaopin.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * ResourceWrapper over a context's resources.
 */
public class ResourceWrapperImpl implements ResourceWrapper {

    /**
     * Held for the lifetime of the wrapper, and every lookup goes through it.
     */
    private final Context context;

    public ResourceWrapperImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getString(int id) {
        return context.getString(id);
    }

    @Override
    public String getString(int id, Object... args) {
        return context.getString(id, args);
    }

    @Override
    public int getColor(int id) {
        return context.getResources().getColor(id);
    }

    @Override
    public String[] getStringArray(int id) {
        return context.getResources().getStringArray(id);
    }

    @Override
    public String getArrayString(int id, int index) {
        // The whole array is loaded on every call. An index outside it throws
        // ArrayIndexOutOfBoundsException.
        return getStringArray(id)[index];
    }

    /** The key is the entry's code, a numeric string that is its index. */
    @Override
    public String getArrayString(int id, String key) {
        // A key of "2" selects the entry at index 2. A key that is not a number throws
        // NumberFormatException.
        return getArrayString(id, Integer.parseInt(key));
    }

    @Override
    public Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }
}
