package com.renvetor.miss.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.renvetor.miss.R;

/**
 * Binds the web fragment layout. It only exposes the WebView and binds no model values.
 */
public class WebFragmentBinding extends android.databinding.m {

    private static final b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 1);
    }

    public final WebView webView;
    private final LinearLayout rootLayout;
    /**
     * markDirty sets bit 0, and b() only clears it, so the flag just keeps c() true until the
     * first pass.
     */
    private long dirtyFlags = -1;

    public WebFragmentBinding(android.databinding.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root and 1 is the web view from the id map.
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView = (WebView) bindings[1];
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * A null or different view tag throws, with the tag in the message.
     */
    public static WebFragmentBinding bind(View view,
                                          android.databinding.d bindingComponent) {
        if (!"layout/fragment_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new WebFragmentBinding(bindingComponent, view);
    }
}
