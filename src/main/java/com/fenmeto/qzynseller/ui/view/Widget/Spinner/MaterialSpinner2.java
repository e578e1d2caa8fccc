/*
 * Wraps MaterialSpinner so callers get a non-generic selection callback that receives this
 * MaterialSpinner2 instead of the base type.
 */
package com.fenmeto.qzynseller.ui.view.Widget.Spinner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 MaterialSpinner 相同的下拉选择框，只是选中回调不带泛型、回传 MaterialSpinner2 本身。
 */
public class MaterialSpinner2 extends MaterialSpinner {

    public MaterialSpinner2(Context context) {
        super(context);
    }

    public MaterialSpinner2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(MaterialSpinner2 view, int position, long id, Object item);
    }

    /**
     * Wraps the given listener in a base-class listener that forwards every selection with
     * MaterialSpinner2.this; a later call replaces the earlier wrapper.
     */
    public void setOnItemSelectedListener(final OnItemSelectedListener onItemSelectedListener) {
        super.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                onItemSelectedListener.onItemSelected(MaterialSpinner2.this, position, id, item);
            }
        });
    }
}
