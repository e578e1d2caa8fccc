/*
 * Shows the chosen item's toString() as its text, draws a small triangle in a widened right
 * padding, and on click opens a ListPopupWindow anchored under itself that lists every item.
 * setItems and setSelectedIndex only change the text and selectedIndex. A row tapped in the popup
 * is the only path that calls the listener, and it runs after setSelectedIndex. The popup is
 * created on the first open and gets a new adapter over a copy of items on every open, so a list
 * passed to setItems appears the next time it opens.
 */
package com.fenmeto.qzynseller.ui.view.Widget.Spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示选中项的 toString()，点击弹出列表，选中后回调 OnItemSelectedListener。
 * 设置的 OnClickListener 照常回调（没有数据时可在里面去加载），有数据时再弹出列表。
 */
public class MaterialSpinner extends TextView {
    /**
     * Starts as an empty list so performClick and getAdapterCount work before setItems; setItems
     * stores the caller's list itself, not a copy.
     */
    private List<?> items = new ArrayList<>();
    private int selectedIndex;
    private OnItemSelectedListener onItemSelectedListener;
    private ListPopupWindow popupWindow;

    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrowPath = new Path();
    /**
     * Arrow width in pixels, 8dp, e.g. 24px at density 3; the right padding grows by twice this so
     * text never runs under the arrow.
     */
    private final float arrowSize;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowSize = 8 * getResources().getDisplayMetrics().density;
        arrowPaint.setColor(ContextCompat.getColor(context, R.color.gray_text));
        // 右边留出下拉箭头的位置
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) (arrowSize * 2), getPaddingBottom());
        // Sets only a default: an android:gravity given in the layout XML is kept, while spinners
        // built in code (attrs null) get vertical centering at the start.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        }
        // Lets the view take clicks so performClick runs and the popup can open even when no click
        // listener is set.
        setClickable(true);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * 设置数据，选中并显示第一项，不回调监听
     */
    public <T> void setItems(List<T> items) {
        // Resets to index 0 even for an empty list; in that case no text is set and the old text
        // stays.
        this.items = items;
        selectedIndex = 0;
        if (!items.isEmpty()) {
            setText(items.get(0).toString());
        }
    }

    public int getAdapterCount() {
        return items.size();
    }

    /**
     * 选中第 position 项并显示，不回调监听；还没有这一项时不做事
     */
    public void setSelectedIndex(int position) {
        // Out-of-range positions, and any position on an empty list, are ignored, so text and
        // index never point past the list.
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            setText(items.get(position).toString());
        }
    }

    @Override
    public boolean performClick() {
        // The caller's OnClickListener runs first, so it can call setItems and this same click
        // then shows the freshly loaded list.
        boolean handled = super.performClick();
        if (!items.isEmpty()) {
            showPopup();
        }
        return handled;
    }

    private void showPopup() {
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getContext());
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismisses, then applies the selection, then notifies, so the listener
                    // already sees the new text and index.
                    popupWindow.dismiss();
                    setSelectedIndex(position);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(MaterialSpinner.this, position, id, items.get(position));
                    }
                }
            });
        }
        // Rebuilt on every open over a copy of items so the rows match the list current at that
        // moment.
        popupWindow.setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<Object>(items)));
        popupWindow.setAnchorView(this);
        popupWindow.setWidth(getWidth());
        popupWindow.show();
        // Called after show() because the popup's list view only exists once shown; it scrolls to
        // the current item.
        popupWindow.setSelection(selectedIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 右侧的小三角
        float right = getWidth() - arrowSize;
        float cy = getHeight() / 2f;
        arrowPath.reset();
        // The triangle is arrowSize wide and arrowSize/2 tall, centered on cy, with its right tip
        // arrowSize from the view's right edge; e.g. arrowSize 24 on a 300px view spans x 252 to
        // 276.
        arrowPath.moveTo(right - arrowSize, cy - arrowSize / 4);
        arrowPath.lineTo(right, cy - arrowSize / 4);
        arrowPath.lineTo(right - arrowSize / 2, cy + arrowSize / 4);
        arrowPath.close();
        canvas.drawPath(arrowPath, arrowPaint);
    }
}
