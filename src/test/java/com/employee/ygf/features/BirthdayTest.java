/*
 * Walks through the birthday memo screens opened from the home tile: the owner list, a batch
 * blessing sent to chosen owners with a chosen template, a greeting card shared to a chat app, the
 * card pager, and template management. Each step opens a new ActivityBindFragment that the test
 * picks up with openNext() and reads through its RecyclerView rows, views and toasts. The lunar
 * date shown on a row is checked against ICU's ChineseCalendar for the same birth date.
 */
package com.employee.ygf.features;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.fragment.birthdaymemo.BirthdaySuccessFragment;
import com.ibm.icu.util.ChineseCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Birthday memo. */
public class BirthdayTest extends FeatureTestBase {

    @Test
    public void batchSmsBlessingToAllOwnersWithBirthdayTodayEndsOnTheSuccessPage() {
        ActivityBindFragment list = tile("生日备忘录");
        RecyclerView owners = list.findViewById(R.id.recyclerView);
        waitUntil(() -> owners.getChildCount() > 0);
        // today is the number of rows in the owner list. Later it must match the candidate list
        // and the count on the success page.
        int today = rows(owners);
        View row = owners.getChildAt(0);
        assertEquals("客户类型：业主", ((TextView) row.findViewById(R.id.tv_user_type)).getText().toString());
        // The "出生日期：" label is cut off, and the rest must be in yyyy-mm-dd form, because
        // java.sql.Date.valueOf throws on anything else.
        String born = ((TextView) row.findViewById(R.id.tv_birthday)).getText().toString().substring("出生日期：".length());
        ChineseCalendar lunar = new ChineseCalendar(java.sql.Date.valueOf(born));
        // ChineseCalendar's MONTH is zero-based, hence the +1, and %02d pads both parts. For
        // example, month index 2 and day 5 give "阴历：03-05".
        assertEquals(String.format("阴历：%02d-%02d", lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.DAY_OF_MONTH)),
                ((TextView) row.findViewById(R.id.tv_calendar)).getText().toString());
        // The title menu is clicked again on every check until the "批量送祝福" item can be found.
        waitUntil(() -> {
            list.findViewById(R.id.title_right).performClick();
            return clickable("批量送祝福") != null;
        });
        clickable("批量送祝福").performClick();
        ActivityBindFragment choose = openNext();
        RecyclerView candidates = choose.findViewById(R.id.recyclerView);
        // The candidate list must hold the same number of owners as the birthday list.
        waitUntil(() -> rows(candidates) == today);
        choose.findViewById(R.id.tv_sure).performClick();
        // Confirming with no owner selected gives the "请选择业主" toast. The main looper is idled
        // before and after the ll_select click, so its work is done before confirming again.
        assertEquals("请选择业主", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        choose.findViewById(R.id.ll_select).performClick();
        shadowOf(getMainLooper()).idle();
        choose.findViewById(R.id.tv_sure).performClick();
        ActivityBindFragment templates = openNext();
        RecyclerView rows = templates.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(rows) > 0);
        templates.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The success page arrives as a started activity. Its fragmentClassName extra names
        // BirthdaySuccessFragment, and its SELECTCOUNT in bundleData must equal today.
        assertEquals(BirthdaySuccessFragment.class.getName(), success.getStringExtra("fragmentClassName"));
        assertEquals(today, success.getBundleExtra("bundleData").getInt(BirthdaySuccessFragment.SELECTCOUNT));
    }

    @Test
    public void batchBlessingConfirmedBeforeTheOwnersHaveLoadedAsksToChooseOwners() {
        ActivityBindFragment list = tile("生日备忘录");
        RecyclerView owners = list.findViewById(R.id.recyclerView);
        waitUntil(() -> owners.getChildCount() > 0);
        waitUntil(() -> {
            list.findViewById(R.id.title_right).performClick();
            return clickable("批量送祝福") != null;
        });
        clickable("批量送祝福").performClick();
        ActivityBindFragment choose = openNext();
        press(choose.findViewById(R.id.tv_sure));                       // before the owners' list has come
        assertEquals("请选择业主", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void greetingCardIsSharedToTheChatAppThenRecorded() {
        // A package is installed under the name the share intent targets, so the share path finds
        // it. The card must go out as ACTION_SEND aimed at that package.
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chat);
        ActivityBindFragment list = tile("生日备忘录");
        RecyclerView owners = list.findViewById(R.id.recyclerView);
        waitUntil(() -> owners.getChildCount() > 0);
        owners.getChildAt(0).findViewById(R.id.ll_wechat).performClick();
        ActivityBindFragment templates = openNext();
        RecyclerView rows = templates.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(rows) > 0);
        templates.findViewById(R.id.tv_sure).performClick();
        ActivityBindFragment preview = openNext();
        preview.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> clickable("分享给微信好友") != null);
        clickable("分享给微信好友").performClick();
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, card.getAction());
        assertEquals("com.tencent.mm", card.getPackage());
        // The server records a card only with its picture.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityBindFragment success = openNext();
        TextView tip = success.findViewById(R.id.tv_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The success tip counts the one owner whose row was shared.
        assertEquals("本次共为1位业主发送了生日祝福", tip.getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void cardPictureSwipedToWhileItLoadsCanBeSent() {
        ActivityBindFragment list = tile("生日备忘录");
        RecyclerView owners = list.findViewById(R.id.recyclerView);
        waitUntil(() -> owners.getChildCount() > 0);
        press(owners.getChildAt(0).findViewById(R.id.ll_wechat));
        ActivityBindFragment templates = openNext();
        RecyclerView rows = templates.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(rows) > 0);
        later(500);                                                    // the card pictures' list arrives too
        press(templates.findViewById(R.id.tv_sure));
        ActivityBindFragment preview = openNext();
        View pager = preview.findViewById(R.id.viewpager), send = preview.findViewById(R.id.tv_sure);
        // The drag runs at mid-height from 80% to 10% of the pager's width and must leave the
        // pager on item 1.
        drag(pager, pager.getWidth() * 0.8f, pager.getHeight() / 2f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
        waitUntil(send::isEnabled);                                    // once the picture is in, it can be sent
        press(send);
        waitUntil(() -> clickable("分享给微信好友") != null);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void newTemplateIsListedAndDeleted() {
        ActivityBindFragment list = tile("生日备忘录");
        RecyclerView owners = list.findViewById(R.id.recyclerView);
        waitUntil(() -> owners.getChildCount() > 0);
        View menu = clickable("更多");                                   // the title bar's menu shows its word
        assertTrue(menu != null && menu.getWidth() > 0);
        waitUntil(() -> {
            menu.performClick();
            return clickable("祝福模板管理") != null;
        });
        press(clickable("祝福模板管理"));
        ActivityBindFragment manage = openNext();
        press(manage.findViewById(R.id.title_right));
        ActivityBindFragment editor = openNext();
        ((EditText) editor.findViewById(R.id.et_content)).setText("[姓名]您好，祝您生日快乐！");
        press(editor.findViewById(R.id.tv_right));
        waitUntil(editor::isFinishing);
        assertEquals("新增成功！", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = manage.findViewById(R.id.recyclerView);
        View[] added = new View[1];
        // Each check scans the visible rows for the new text. contentEquals compares the
        // CharSequence without turning it into a String.
        waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if ("[姓名]您好，祝您生日快乐！".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_content)).getText())) {
                    added[0] = rows.getChildAt(i);
                }
            }
            return added[0] != null;
        });
        for (int i = 0; i < rows.getChildCount(); i++) {                 // each template's words take the row; its edit icon stays inside it
            View words = rows.getChildAt(i).findViewById(R.id.tv_content), edit = rows.getChildAt(i).findViewById(R.id.iv_edit);
            // In each row, the edit icon must start at or after the right edge of the words and
            // end inside its parent.
            assertTrue(words.getWidth() > 0 && edit.getLeft() >= words.getRight() && edit.getRight() <= ((View) edit.getParent()).getWidth());
        }
        View delete = added[0].findViewById(R.id.tv_delete);          // a swipe left on the row shows its 删除
        // Dragging from 80% to 20% of the row's width shows its delete button. The wait holds
        // until the button's visible rectangle on screen is as wide as the button itself.
        drag(added[0], added[0].getWidth() * 0.8f, added[0].getHeight() / 2f, added[0].getWidth() * 0.2f, added[0].getHeight() / 2f);
        Rect shown = new Rect();
        waitUntil(() -> delete.getGlobalVisibleRect(shown) && shown.width() == delete.getWidth());
        press(delete);
        waitUntil(() -> clickable("删除") != null);
        // Deleting asks for confirmation in a "删除" prompt, and success is shown by the "删除成功！"
        // toast.
        clickable("删除").performClick();
        waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
