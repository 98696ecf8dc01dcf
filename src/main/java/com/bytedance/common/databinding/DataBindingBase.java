package com.bytedance.common.databinding;

/**
 * Base of the data binders.
 */
public abstract class DataBindingBase {
}
