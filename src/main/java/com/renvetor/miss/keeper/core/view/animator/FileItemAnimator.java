package com.renvetor.miss.keeper.core.view.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Large-file rows: a deleted file fades out over 300 ms, and a selection change redraws without
 * a cross-fade.
 */
public class FileItemAnimator extends DefaultItemAnimator {

    public FileItemAnimator() {
        setRemoveDuration(300);
        setSupportsChangeAnimations(false);
    }
}
