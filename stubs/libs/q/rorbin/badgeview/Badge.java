/* Stand-in for badgeview (q.rorbin:badgeview 1.1.3, not served): a number badge bound to a view. */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** A negative number shows a dot, 0 hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    Badge bindTarget(View targetView);

    /** Moves the badge away from the target's top-right corner. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    void hide(boolean animate);
}
