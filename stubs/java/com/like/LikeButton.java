// Stand-in for the LikeButton library's LikeButton: the library is not available here, so this is a
// small toggle drawn as a solid circle, red when liked and light grey when not.
package com.like;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {

    private static final int COLOR_LIKED = 0xFFE53935;
    private static final int COLOR_NOT_LIKED = 0xFFBDBDBD;
    private static final int SIZE_DP = 48;

    private final GradientDrawable mCircle = new GradientDrawable();
    private OnLikeListener mOnLikeListener;
    private boolean mLiked;

    public LikeButton(Context context) {
        super(context);
        init();
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int size = Math.round(SIZE_DP * getResources().getDisplayMetrics().density);
        mCircle.setShape(GradientDrawable.OVAL);
        mCircle.setSize(size, size);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setImageDrawable(mCircle);
        setClickable(true);
        updateLook();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        mOnLikeListener = onLikeListener;
    }

    /** Sets the state without telling the listener. A null is taken as not liked. */
    public void setLiked(Boolean liked) {
        mLiked = Boolean.TRUE.equals(liked);
        updateLook();
    }

    public boolean isLiked() {
        return mLiked;
    }

    /** A tap flips the state, then tells the listener which way it went. */
    @Override
    public boolean performClick() {
        mLiked = !mLiked;
        updateLook();
        OnLikeListener listener = mOnLikeListener;
        if (listener != null) {
            if (mLiked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
        super.performClick();
        return true;
    }

    private void updateLook() {
        mCircle.setColor(mLiked ? COLOR_LIKED : COLOR_NOT_LIKED);
    }
}
