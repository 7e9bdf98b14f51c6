/*
 * Binds a replay product card to its view holder and to an action listener supplied by the replay
 * product adapter. The constructor maps 13 view slots into the superclass, creates a buy and a
 * play click listener, and invalidates all. executeBindings attaches both listeners only on a full
 * invalidation. The holder and listener set through the setters are read when a click arrives:
 * onClick routes buy clicks to onBuyClick with the holder's adapter position, and play clicks to
 * publishStartTime with the holder itself.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.locdbyjemm.R;
import com.qualaro.image.QualaroImageView;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import app.zenbefen.rewynd.ReplayProductAdapter;
import app.viewholder.ProductViewHolder;
import app.callback.ViewClickListener;

public class ReplayProductCardBinding extends ReplayProductBaseBinding
        implements ViewClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 12 come from this table. Slot 0 is the root, and slots 1 and 2 are the two
        // buttons whose tags are cleared in the constructor; those three have no id entry.
        sViewsWithIds.put(R.id.llReplayProductCardView, 3);
        sViewsWithIds.put(R.id.imgReplayProduct, 4);
        sViewsWithIds.put(R.id.rlReplayWishList, 5);
        sViewsWithIds.put(R.id.tvReplayProductName, 6);
        sViewsWithIds.put(R.id.lottieButtonReplayProductWishlist, 7);
        sViewsWithIds.put(R.id.llReplaySellingPrice, 8);
        sViewsWithIds.put(R.id.tvReplaySellingPrice, 9);
        sViewsWithIds.put(R.id.tvReplayLiveRetailPrice, 10);
        sViewsWithIds.put(R.id.tvReplayDiscount, 11);
        sViewsWithIds.put(R.id.llReplayBuyNowOrPlay, 12);
    }

    /**
     * Bits: 0x1 is the listener, 0x2 the view holder and 0x4 a full invalidation. Starting at -1
     * marks everything pending until the first binding pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener playClickListener;
    @Nullable
    private final android.view.View.OnClickListener buyClickListener;

    public ReplayProductCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ReplayProductCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass's parameter order; for example, slot 4 is
        // imgReplayProduct and slot 7 is the wishlist animation. The 0 local field count means
        // nothing observable is watched, matching onFieldChange returning false.
        super(bindingComponent, root, 0
                , (CustomMaterialButton) bindings[2]
                , (CustomMaterialButton) bindings[1]
                , (QualaroImageView) bindings[4]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
                , (LottieAnimationView) bindings[7]
                , (android.widget.RelativeLayout) bindings[5]
                , (CustomTextView) bindings[11]
                , (CustomTextView) bindings[10]
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[9]
        );
        this.btnReplayBuy.setTag(null);
        this.btnReplayPlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        buyClickListener = new ViewClickListener(this, 2);
        // The ids 2 and 1 given to the buy and play listeners are the same source ids the switch
        // in onClick handles.
        playClickListener = new ViewClickListener(this, 1);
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
        // Id 4 takes the view holder and 6 the listener; other ids return false, and a value of
        // the wrong type fails its cast.
        if (4 == variableId) {
            setProductViewHolder((ProductViewHolder) variable);
        } else if (6 == variableId) {
            setProductActionListener((ReplayProductAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProductViewHolder(@Nullable ProductViewHolder ProductViewHolder) {
        this.mProductViewHolder = ProductViewHolder;
        synchronized(this) {
            // executeBindings tests neither this 0x2 bit nor the listener setter's 0x1, so both
            // setters only store values for onClick to read.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setProductActionListener(@Nullable ReplayProductAdapter ProductActionListener) {
        this.mProductActionListener = ProductActionListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x4 so the next executeBindings attaches both button
            // listeners.
            mDirtyFlags = 0x4L;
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
            // Copying and clearing under the lock the setters use keeps any flag raised mid-pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnReplayBuy.setOnClickListener(buyClickListener);
            this.btnReplayPlay.setOnClickListener(playClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {

        // Any source id other than 1 or 2 matches no case and does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                ProductViewHolder viewHolder = this.mProductViewHolder;
                ReplayProductAdapter listener = this.mProductActionListener;
                // viewHolder != null
                boolean viewHolderJavaLangObjectNull = false;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                viewHolderJavaLangObjectNull = (viewHolder) != (null);
                listenerJavaLangObjectNull = (listener) != (null);
                // Buy needs both references. For example, with the listener set but the holder
                // still null, the click is ignored rather than asking the holder for a position.
                if (listenerJavaLangObjectNull && viewHolderJavaLangObjectNull) {


                    listener.onBuyClick(viewHolder.getAdapterPosition());
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                ProductViewHolder viewHolder = this.mProductViewHolder;
                ReplayProductAdapter listener = this.mProductActionListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                // Play checks only the listener; the holder is passed to publishStartTime as read,
                // so the listener receives null if no holder was set.
                if (listenerJavaLangObjectNull) {




                    listener.publishStartTime(viewHolder);
                }
                break;
            }
        }
    }
}
