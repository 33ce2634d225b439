package com.fenledex.lightweight.minifacebook.miniface_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenledex.lightweight.minifacebook.R;

public class CustomBragView extends RelativeLayout {

    private ImageView imgMain;
    private RelativeLayout imgNoty;
    private TextView tvCount;
    private Drawable iDIcon;

    public ImageView getImgMain() {
        return imgMain;
    }

    public CustomBragView(Context context) {
        super(context);
        initView();
    }

    public CustomBragView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attributeSet,
                R.styleable.CustomBragView,
                0, 0
        );
        try {
            iDIcon = typedArray.getDrawable(0);
        } finally {
            typedArray.recycle();
        }
        initView();
    }

    public CustomBragView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView();
    }

    public void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.view_brag_miniface, this, true);
        findViews();
    }

    private void findViews() {
        imgMain = findViewById(R.id.imgMain);
        imgNoty = findViewById(R.id.imgNoty);
        tvCount = findViewById(R.id.tvCount);
        imgMain.setImageDrawable(iDIcon);
    }

    public void setImageMain(int imageResource) {
        imgMain.setImageDrawable(getResources().getDrawable(imageResource));
        requestLayout();
    }

    public void hideBragView() {
        imgNoty.setVisibility(RelativeLayout.INVISIBLE);
        tvCount.setVisibility(RelativeLayout.INVISIBLE);
    }

    public void setCount(String count) {
        imgNoty.setVisibility(RelativeLayout.VISIBLE);
        tvCount.setVisibility(RelativeLayout.VISIBLE);
        tvCount.setText(count);
    }
}
