/*
 * Wires the replay live video layout to its fragment through data binding. The constructor maps
 * the layout's views into a 30-slot array and hands them to the superclass, then creates one click
 * listener for the back image and marks everything dirty. executeBindings installs that listener
 * whenever a full invalidation is pending. The fragment given to setFragment is bound to no view;
 * onClick reads it when a click arrives and forwards to its back handler.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import app.callback.ViewClickListener;

public class ReplayLiveVideoBinding extends PlayerViewDataBinding
        implements ViewClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root and slot 1 the
        // back image; neither has an entry here, and mapBindings fills them itself, so this table
        // covers slots 2 to 29.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 2);
        sViewsWithIds.put(R.id.rlBackBtnCount, 3);
        sViewsWithIds.put(R.id.llReplayCountTime, 4);
        sViewsWithIds.put(R.id.tvViewerCount, 5);
        sViewsWithIds.put(R.id.tvCartHoldLabel, 6);
        sViewsWithIds.put(R.id.tvReplayLabel, 7);
        sViewsWithIds.put(R.id.clProductCardView, 8);
        sViewsWithIds.put(R.id.llProductCardView, 9);
        sViewsWithIds.put(R.id.imgPlayerProduct, 10);
        sViewsWithIds.put(R.id.rlPlayerClose, 11);
        sViewsWithIds.put(R.id.tvPlayerProductName, 12);
        sViewsWithIds.put(R.id.btnPlayerClose, 13);
        sViewsWithIds.put(R.id.llPlayerSellingPrice, 14);
        sViewsWithIds.put(R.id.tvPlayerSellingPrice, 15);
        sViewsWithIds.put(R.id.tvPlayerRetailPrice, 16);
        sViewsWithIds.put(R.id.tvPlayerDiscount, 17);
        sViewsWithIds.put(R.id.llPlayerBuyNow, 18);
        sViewsWithIds.put(R.id.btnPlayerBuy, 19);
        sViewsWithIds.put(R.id.clCustomPlayerButton, 20);
        sViewsWithIds.put(R.id.llCartHold, 21);
        sViewsWithIds.put(R.id.imgCartHold, 22);
        sViewsWithIds.put(R.id.tvRewyndCartHoldCount, 23);
        sViewsWithIds.put(R.id.llCartReplay, 24);
        sViewsWithIds.put(R.id.imgCartBagReplay, 25);
        sViewsWithIds.put(R.id.tvReplayLiveVideoCartCount, 26);
        sViewsWithIds.put(R.id.llProductReplay, 27);
        sViewsWithIds.put(R.id.imgProductBagReplay, 28);
        sViewsWithIds.put(R.id.tvReplayLiveVideoProductCount, 29);
    }

    /**
     * Bit 0x1 marks a new fragment and 0x2 a full invalidation. Starting at -1 sets every bit, so
     * bindings read as pending before the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener backClickListener;

    public ReplayLiveVideoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the slot count: indices 0 to 29, matching the highest table entry, 29 for the
        // product count text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private ReplayLiveVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The mapped views are passed in the order the superclass constructor declares; for
        // example, slot 19 is btnPlayerBuy and slot 13 is btnPlayerClose, per the table above. The
        // 0 means no observable fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
                , (CustomMaterialButton) bindings[19]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
                , (MotionLayout) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[27]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
                , (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[11]
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[17]
                , (CustomTextView) bindings[12]
                , (CustomTextView) bindings[16]
                , (CustomTextView) bindings[15]
                , (CustomTextView) bindings[7]
                , (CustomTextView) bindings[26]
                , (CustomTextView) bindings[29]
                , (CustomTextView) bindings[23]
                , (CustomTextView) bindings[5]
        );
        // Tags on the back image and the root are cleared once mapping has used them.
        this.imgBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new ViewClickListener(this, 1);
        // invalidateAll replaces the all-set starting flags with 0x2 and requests a rebind, so the
        // back listener is attached on the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 5 is the fragment, and any other id is refused with false. A value of the
        // wrong type fails the cast.
        if (5 == variableId) {
            setFragment((ZenbefenReplayLiveVideoFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable ZenbefenReplayLiveVideoFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings acts on 0x2 alone. A new fragment therefore
            // needs no view update, because onClick reads the field when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed under the same lock the setters use, so a flag raised
            // during a binding pass stays for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With flags 0x3 after invalidateAll and setFragment, only this test passes and the
        // listener is set; flags of 0x1 alone change nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imgBack.setOnClickListener(backClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {

        // localize variables for thread safety
        ZenbefenReplayLiveVideoFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        // fragment is a local copy of mFragment, so the null test and the call use one reference
        // even if setFragment runs between them. With no fragment set, the click is dropped.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.onBackClick();
        }
    }
}
