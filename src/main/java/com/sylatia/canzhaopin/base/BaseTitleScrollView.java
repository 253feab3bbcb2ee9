/*
 * Fragment base with a title bar; subclasses fill content through a parameterless loadData.
 */
package com.sylatia.canzhaopin.base;

/**
 * 基础标题栏加ScrollView
 *
 */

public abstract class BaseTitleScrollView extends BaseTitleFragment {

    public abstract void loadData();
}
