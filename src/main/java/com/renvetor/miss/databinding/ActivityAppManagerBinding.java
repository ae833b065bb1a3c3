/*
 * Binds the app-manager screen layout. The constructor collects twelve views from the inflated
 * root and builds five click callbacks, each carrying a source id from 1 to 5. A rebind pass
 * attaches those callbacks to the back, close, backup, more and uninstall buttons. Each click
 * comes back through _internalCallbackOnClick, which forwards it to the AppManagerListener set at
 * that moment. The dirtyFlags word records pending work under the object's lock: invalidateAll and
 * setListener set bits and request a rebind, and executeBindings takes and clears them.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.mvp.contract.AppManagerContract;
import com.renvetor.miss.keeper.core.view.AdContainer;

public class ActivityAppManagerBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout view ids to slots in the array built by mapBindings; slots 6 to 11 are found by
     * id, while slots 0 to 5 are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private AppManagerContract.AppManagerListener listener;

    /**
     * Starts with every bit set, and the constructor's call to invalidateAll replaces this with
     * 0x2. Bit 0x1 marks a new listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    public final AdContainer adContainer;

    public final ImageView backButton;

    public final ImageView backupButton;

    public final ImageView uninstallButton;

    public final ImageView moreButton;

    public final RelativeLayout countLayout;

    public final TextView itemCount;

    private final ConstraintLayout rootLayout;

    private final ImageView closeButton;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final RelativeLayout titleBar;

    static {
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.ad_container, 7);
        sViewsWithIds.put(R.id.count_layout, 8);
        sViewsWithIds.put(R.id.item_count, 9);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 10);
        sViewsWithIds.put(R.id.recycler_view, 11);
    }

    public ActivityAppManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Array of 12 slots, one per view the binding knows, matching the casts below; for example
        // slot 2 holds the close button and slot 7 the ad container.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);

        this.adContainer = (AdContainer) bindings[7];
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.backupButton = (ImageView) bindings[3];
        this.backupButton.setTag(null);
        this.uninstallButton = (ImageView) bindings[5];
        this.uninstallButton.setTag(null);
        this.moreButton = (ImageView) bindings[4];
        this.moreButton.setTag(null);
        this.countLayout = (RelativeLayout) bindings[8];
        this.itemCount = (TextView) bindings[9];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (ImageView) bindings[2];
        this.closeButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[11];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[10];
        this.titleBar = (RelativeLayout) bindings[6];

        setRootTag(root);

        // The callbacks must exist before invalidateAll below, since the rebind it requests
        // attaches these fields to the buttons. The second argument is the source id that
        // _internalCallbackOnClick switches on.
        this.closeClickListener = new OnClickListener(this, 2);
        this.moreClickListener = new OnClickListener(this, 4);
        this.backupClickListener = new OnClickListener(this, 3);
        this.uninstallClickListener = new OnClickListener(this, 5);
        this.backClickListener = new OnClickListener(this, 1);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.listener is accepted, and a value of the wrong type fails the cast. Any other id
        // returns false.
        switch (variableId) {
            case BR.listener:
                setListener((AppManagerContract.AppManagerListener) variable);
                return true;
        }
        return false;
    }

    public void setListener(AppManagerContract.AppManagerListener listener) {
        // The field is read at click time, so a new listener takes effect on the next click even
        // though the 0x1 bit set below does not reattach any view listeners.
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change made while binding runs sets
        // fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AppManagerContract.AppManagerListener listener = this.listener;

        // Click callbacks are attached only on a full rebind (bit 0x2), such as the first pass
        // after construction; a call to setListener alone leaves them as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(this.backClickListener);
            this.backupButton.setOnClickListener(this.backupClickListener);
            this.uninstallButton.setOnClickListener(this.uninstallClickListener);
            this.moreButton.setOnClickListener(this.moreClickListener);
            this.closeButton.setOnClickListener(this.closeClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		boolean hasListener;
        // Source ids match those given in the constructor: 1 back, 2 close, 3 backup, 4 more and 5
        // uninstall. Tapping close, for instance, arrives with id 2 and calls onCloseClick.
        // Without a listener the click is ignored, and an unknown id does nothing.
        switch (sourceId) {
            case 1: {
                AppManagerContract.AppManagerListener listener = this.listener;

                hasListener = listener != null;
                if (hasListener) {
                    listener.onBackClick();
                }
                break;
            }
            case 2: {
                AppManagerContract.AppManagerListener listener = this.listener;

                hasListener = listener != null;
                if (hasListener) {
                    listener.onCloseClick();
                }
                break;
            }
            case 3: {
                AppManagerContract.AppManagerListener listener = this.listener;

                hasListener = listener != null;
                if (hasListener) {
                    listener.onBackupClick();
                }
                break;
            }
            case 4: {

                AppManagerContract.AppManagerListener listener = this.listener;

                hasListener = listener != null;
                if (hasListener) {
                    listener.onMoreClick();
                }
                break;
            }
            case 5: {

                AppManagerContract.AppManagerListener listener = this.listener;

                hasListener = listener != null;
                if (hasListener) {
                    listener.onUninstallClick();
                }
                break;
            }
        }
    }


    /**
     * The five callback fields are final, so each button gets the same callback object whenever
     * executeBindings attaches them.
     */
    private final View.OnClickListener closeClickListener;


    private final View.OnClickListener moreClickListener;


    private final View.OnClickListener backupClickListener;


    private final View.OnClickListener uninstallClickListener;


    private final View.OnClickListener backClickListener;


    /**
     * Refuses any view whose tag is not "layout/activity_app_manager_0" and throws with the tag it
     * found, so a root from another layout is never cast into these slots.
     */
    public static ActivityAppManagerBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_app_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAppManagerBinding(bindingComponent, view);
    }

}
