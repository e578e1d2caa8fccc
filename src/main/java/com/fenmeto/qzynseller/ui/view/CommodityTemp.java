/*
 * Compound view that inflates its own layout, which has an image and a text, and fills them from
 * two styleable attributes set in XML. Only the attribute-based constructors call init. A view
 * built with the single-argument constructor has no inflated children, so setImage and setText
 * find null views and do nothing.
 */
package com.fenmeto.qzynseller.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class CommodityTemp extends AutoRelativeLayout{

	private ImageView imageView;
	private TextView textView;
	int imageId;
	String text;

	public CommodityTemp(Context context) {
		super(context);
	}
	
	public CommodityTemp(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CommodityTemp(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	private void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(context).inflate(R.layout.layout_comidity_temp, this, true);
		//加载自定义属性
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommodityTemp, defStyle, 0);
		imageView = (ImageView) findViewById(R.id.layout_commdoity_image);
		textView = (TextView) findViewById(R.id.layout_commdoity_tv);
		// Reads by index 0 and 1 of the CommodityTemp styleable array, so reordering the attribute
		// declarations swaps what lands here. A missing image attribute yields 0 and a missing
		// text yields null.
		imageId = typedArray.getResourceId(0, 0);
		text = typedArray.getString(1);
		// The TypedArray must be recycled once both values are read; it is not used afterwards.
		typedArray.recycle();
		//设置图片和显示文本
		setImage(imageId);
		setText(text);
	}
	
	public void setImage(int id) {
		if (imageView != null) {
			imageView.setImageResource(id);
		}
	}
	
	public void setText(String text) {
		if (textView != null) {
			textView.setText(text);
		}
	}
}
