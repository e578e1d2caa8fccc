/*
 * A title bar that inflates layout_titlebar into itself and exposes a centre title, a right-hand
 * slot showing either text or an image, a size label and an optional back button. The
 * attribute-taking constructors read the starting title and right-hand text from the Tielt
 * styleable and apply them. The back image starts hidden and appears only when setBackOnClick is
 * called.
 */
package com.fenmeto.qzynseller.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class TitleBar extends AutoLinearLayout {
    private String titlemsg;
    private String titleRight;
    private ImageView backimage;
    private ImageView rightimage;
    private LinearLayout titleLayout;
    private AutoRelativeLayout backLayout;
    private TextView mTextView;
    private TextView mTextViewRight;
    private TextView mTv_size;
    private Context context;

    /**
     * Unlike the other constructors, this one does not call init: no layout is inflated and every
     * view field stays null.
     */
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0 to the three-argument constructor; Android uses this constructor
        // when the bar is declared in XML.
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    //通过LayoutInflater类的inflate()方法加载布局
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // attachToRoot true adds the layout's children directly under this bar, which is why
        // findViewById on this view can find them below.
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Tielt, defStyle, 0);
        mTextView = (TextView) findViewById(R.id.title_zbtitle);
        mTextViewRight = (TextView) findViewById(R.id.title_right);
        mTv_size = (TextView) findViewById(R.id.titlebar_size);
        titleLayout = (LinearLayout) findViewById(R.id.layout_titlebar);
        backLayout = (AutoRelativeLayout) findViewById(R.id.rl1);

        // 0 and 2 are positions in the Tielt attribute array, not attribute ids. getString returns
        // null for an attribute the XML leaves out, and setText then shows empty text.
        titlemsg = typedArray.getString(0);
        titleRight = typedArray.getString(2);

        backimage = (ImageView) findViewById(R.id.title_back);
        backimage.setVisibility(View.GONE);
        rightimage = (ImageView) findViewById(R.id.title_right_image);
        setTitle(titlemsg);
        setTitleRight(titleRight);
    }

    /**
     * The first call reveals the size label, and no method here hides it again.
     */
    public void setmTv_size(String msg) {
        mTv_size.setVisibility(View.VISIBLE);
        mTv_size.setText(msg);
    }

    public String getTitleRight() {
        return mTextViewRight.getText().toString();
    }

    public void setTitle(String title) {
        mTextView.setText(title);
    }

    public void setTitleRight(String title) {
        mTextViewRight.setText(title);
    }

    public void setTextRightOnClick(String text, OnClickListener onClickListener) {
        mTextViewRight.setText(text);
        mTextViewRight.setVisibility(View.VISIBLE);
        mTextViewRight.setOnClickListener(onClickListener);
    }

    /**
     * Shows the text slot with whatever text it already holds and hides the right image. This is
     * the mirror of setImageRightOnClick.
     */
    public void setTextRightOnClick(OnClickListener onClickListener) {
        mTextViewRight.setVisibility(View.VISIBLE);
        rightimage.setVisibility(View.GONE);
        mTextViewRight.setOnClickListener(onClickListener);
    }

    public void setImageRightOnClick(OnClickListener onClickListener) {
        rightimage.setVisibility(View.VISIBLE);
        mTextViewRight.setVisibility(View.GONE);
        rightimage.setOnClickListener(onClickListener);
    }



    /**
     * id is a drawable resource set as the image's background, not its source. The text slot is
     * hidden so that only one right-hand control shows.
     */
    public void setImageRightOnClick(int id, final OnClickListener onClickListener) {
        rightimage.setVisibility(View.VISIBLE);
        rightimage.setBackgroundResource(id);
        mTextViewRight.setVisibility(View.GONE);
        rightimage.setOnClickListener(onClickListener);
    }





    /**
     * Makes the title text itself tappable and forces it visible.
     */
    public void setTextLiftOnClick(OnClickListener onClickListener) {
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setOnClickListener(onClickListener);
    }

    public void setBackOnClick(OnClickListener onClickListener) {
        backimage.setVisibility(View.VISIBLE);
        // The listener goes on backLayout, not on the back image, so the whole container takes the tap.
        backLayout.setOnClickListener(onClickListener);
    }

    public TextView getmTextViewRight() {
        return mTextViewRight;
    }

    public TextView getmTv_size() {
        return mTv_size;
    }
}
