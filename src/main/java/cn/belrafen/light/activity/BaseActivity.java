/*
 * Empty abstract base that adds nothing to BaseActivityLibrary.
 */
package cn.belrafen.light.activity;

import cn.belrafen.base.util_lib.base.BaseActivityLibrary;

public abstract class BaseActivity extends BaseActivityLibrary {
}
