/*
 * Copies one generated view id into a static constant when the class initializes.
 */
package app.resids;

import com.locdbyjemm.R;

public final class ResourceIds {
    public static final int buyNowText;
    static {
        buyNowText = R.id.buy_now_text;
    }
}
