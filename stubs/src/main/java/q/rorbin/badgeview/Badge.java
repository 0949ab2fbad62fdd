// Stand-in for BadgeView's Badge (q.rorbin.badgeview), which no registry serves: a number shown
// over a corner of another view. Written from the app's calls only.
package q.rorbin.badgeview;

public interface Badge {

    /** Shows the number; 0 or less hides the badge, more than 99 shows "99+". */
    Badge setBadgeNumber(int number);

    Badge setShowShadow(boolean showShadow);

    /** Space around the number, in dp when isDpValue, else in pixels. */
    Badge setBadgePadding(float padding, boolean isDpValue);

    /** Corner of the target, e.g. Gravity.END | Gravity.TOP. */
    Badge setBadgeGravity(int gravity);

    /** Size of the number, in sp when isSpValue, else in pixels. */
    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeBackgroundColor(int color);
}
