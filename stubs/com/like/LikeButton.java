// Stand-in for the LikeButton library (com.like), not the library: a working replacement that
// shows a star and toggles liked on click.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout implements View.OnClickListener {
    private final ImageView icon;
    private boolean liked;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLiked(false);
        setOnClickListener(this);
    }

    /** A disabled button ignores clicks. */
    @Override
    public void onClick(View v) {
        if (!isEnabled()) return;
        setLiked(!liked);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        icon.setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }
}
