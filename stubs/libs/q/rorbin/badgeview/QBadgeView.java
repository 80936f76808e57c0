/* Stand-in for badgeview (q.rorbin:badgeview 1.1.3, not served): draws a red badge with the number (a dot for a
   negative number, "99+" above 99, nothing for 0) in the top-right corner of the bound view, through the view's
   overlay. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private int badgeNumber;
    private View target;
    private float offsetX;
    private float offsetY;
    private boolean showShadow = true;
    private float padding;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable badgeDrawable = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };
    private final OnLayoutChangeListener layoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    badgeDrawable.setBounds(0, 0, right - left, bottom - top);

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(px(11));
        padding = px(5);
    }

    private float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        refresh();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    /**
     * Draws through the target's overlay and leaves the view tree as it is, unlike the library's
     * QBadgeView, which takes the target out of its parent and puts it in a container along with
     * the badge view.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.getOverlay().remove(badgeDrawable);
            target.removeOnLayoutChangeListener(layoutListener);
        }
        target = targetView;
        if (target != null) {
            badgeDrawable.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.getOverlay().add(badgeDrawable);
            target.addOnLayoutChangeListener(layoutListener);
        }
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? px(offsetX) : offsetX;
        this.offsetY = isDpValue ? px(offsetY) : offsetY;
        refresh();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics())
                : size);
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? px(padding) : padding;
        refresh();
        return this;
    }

    /**
     * The animate flag is ignored here and the badge just disappears; in the library, hide(true)
     * plays an animation before the badge goes.
     */
    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    private void refresh() {
        badgeDrawable.invalidateSelf();
        if (target != null) target.invalidate();
    }

    private void drawBadge(Canvas canvas) {
        if (badgeNumber == 0 || target == null) return;
        float right = target.getWidth() - offsetX;
        float top = offsetY;
        if (showShadow) {
            backgroundPaint.setShadowLayer(px(1), 0, px(1), 0x55000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        if (badgeNumber < 0) {
            float radius = textPaint.getTextSize() * 0.35f;
            canvas.drawCircle(right - radius, top + radius, radius, backgroundPaint);
            return;
        }
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float height = textHeight + padding;
        float width = Math.max(height, textPaint.measureText(text) + padding * 2);
        RectF rect = new RectF(right - width, top, right, top + height);
        canvas.drawRoundRect(rect, height / 2, height / 2, backgroundPaint);
        canvas.drawText(text, rect.centerX(), rect.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
