/*
 * Opens car records from the car list and checks the two-tab detail screen, the zoom screen for a
 * photo group, and a retake of rejected seller photos. tile finds a tab's fragment and scrolls its
 * row list until the row title appears, then returns one photo view from that row's inner list.
 * untilLoaded waits until a photo is drawn, and find returns the first visible TextView whose text
 * starts with a label, which is used to read the tab title colours. The retake test compares the
 * server's avatar file id before and after resubmitting, and checks the trade's fields and photo
 * keys.
 */
package com.quatator.usedcar.function.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.car.view.BuyerInfoFragment;
import com.quatator.usedcar.function.car.view.CarInfoActivity;
import com.quatator.usedcar.function.car.view.SellerInfoFragment;
import com.quatator.usedcar.function.car.view.ZoomImageActivity;
import com.quatator.usedcar.function.home.CarListTest;
import com.quatator.usedcar.function.home.RealTabs;
import com.quatator.usedcar.function.sellerEnterInfo.SellerCamera;
import com.quatator.usedcar.function.sellerEnterInfo.SellerSteps;
import com.quatator.usedcar.function.sellerEnterInfo.view.PDFActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;

import server.StandInServer;
import uk.co.senab.photoview.PhotoView;

/** A car record opened from the car list: its tabs, its photos, the zoom screen and a retake. */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
        RealTabs.RealActivityGroup.class, RealTabs.TabActivities.class, SellerCamera.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarInfoTest {

    // JUnit makes a new instance per test, so each test gets its own server and host.
    private final StandInServer server = StandInServer.startForApp();
    private final AppHost host = new AppHost();


    @Test
    public void aRecordWithABuyerShowsBothTabsAndTheirPhotos() {
        // A completed record with a buyer opens on the buyer tab, page 1, not on the seller tab at
        // page 0.
        openRecord(R.id.tv_assigned_complete, "苏EW3001");
        ViewPager pager = host.top().findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppHost.texts(host.top()).contains("符斌"));
        // The selected tab title is #26A3FF and the other is #222222, as the swipe check at the
        // end confirms.
        assertEquals(Color.parseColor("#26A3FF"), title("买方信息").getCurrentTextColor());
        untilLoaded(tile(BuyerInfoFragment.class, "买方头像", 0));

        // Tapping the seller title moves the pager to page 0 and recolours both titles.
        host.clickText("卖方信息");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Color.parseColor("#26A3FF"), title("卖方信息").getCurrentTextColor());
        assertTrue(AppHost.texts(host.top()).contains("闵杰"));
        untilLoaded(tile(SellerInfoFragment.class, "卖方身份证", 1));

        // Changing the page through setCurrentItem must recolour the titles the same way a tap
        // does.
        pager.setCurrentItem(1);
        host.settle(Duration.ofMillis(300));
        assertEquals(Color.parseColor("#26A3FF"), title("买方信息").getCurrentTextColor());
        assertEquals(Color.parseColor("#222222"), title("卖方信息").getCurrentTextColor());
    }

    @Test
    public void tappingAPhotoZoomsItsGroup() {
        openRecord(R.id.tv_assigned_complete, "苏EW3001");
        host.clickText("卖方信息");
        // Tapping the first seller ID photo opens the zoom screen for the whole row, with front
        // and back as its two pages.
        tile(SellerInfoFragment.class, "卖方身份证", 0).performClick();
        ZoomImageActivity zoom = (ZoomImageActivity) host.until(() -> host.top() instanceof ZoomImageActivity);
        host.untilText("卖方身份证正面");
        ViewPager pages = zoom.findViewById(R.id.id_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        // ViewPager only keeps pages within its offscreen limit, 1 by default, so with 2 pages
        // both become children and both can be checked.
        host.until(() -> pages.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            untilLoaded((PhotoView) pages.getChildAt(i).findViewById(R.id.img_plan));
        }

        pages.setCurrentItem(1);
        host.untilText("卖方身份证反面");
    }

    @Test
    public void aRejectedPhotoRetakenIsResubmittedWithoutItsMd5FilesAmongThePhotos() {
        // The avatar file id is read before the retake so that a new upload can be told apart from
        // the old one.
        String before = avatarFileId();
        // 无锡 has the app upload an MD5 file beside each photo
        CarListTest.open(host, server, "无锡二手车交易市场", "13800000081", "wxhy81无锡鸿运车行", R.id.tv_inquiry_back);
        host.untilText("苏B10004");
        host.clickText("苏B10004");
        host.until(() -> host.top() instanceof CarInfoActivity);
        retake("卖方身份证", 0, 0xD8C8B0);
        // Waiting for the latest dialog to close keeps the next dialog lookup from hitting the one
        // left by the ID card retake.
        host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        retake("卖方头像", 0, 0xCC9966);
        // After the new avatar is shot, a similarity dialog appears, and it is passed before the
        // change is submitted.
        host.until(() -> SellerSteps.dialogShows("人像与身份证照片相似度为"));
        SellerSteps.clickInDialog(host, "通过");

        host.clickText("提交修改");
        host.until(() -> host.top() instanceof PDFActivity);
        // A different id shows that the avatar was uploaded again rather than kept.
        assertNotEquals(before, avatarFileId());
        JsonObject trade = server.findTrade("苏B10004");
        // After the ID card retake, the stored certificate number must differ from this one.
        assertNotEquals("320202198606062519", trade.get("certCode").getAsString());
        // similarity must carry exactly two decimals, for example 87.35.
        assertTrue(trade.get("similarity").getAsString().matches("\\d+\\.\\d\\d"));
        assertEquals("1", trade.get("inStatus").getAsString());
        // Only the three photo keys may be present; any extra key, such as one for an MD5 file,
        // makes the sets unequal.
        assertEquals(Set.of("卖方身份证正面", "卖方身份证反面", "卖方头像"), trade.getAsJsonObject("files").keySet());
    }

    /** Taps the rejected photo at this place in the row, picks 拍照 and shoots a surface of this colour. */
    private void retake(String row, int index, int rgb) {
        tile(SellerInfoFragment.class, row, index).performClick();
        // The pause lets the choice dialog appear before its 拍照 button is searched for.
        host.settle(Duration.ofMillis(300));
        SellerSteps.clickInDialog(host, "拍照");
        SellerSteps.shoot(host, rgb);
    }

    private String avatarFileId() {
        // The path is files, then the avatar title, then its files array and the first element's
        // id. A missing key makes getAsJsonObject return null, and the next call throws a
        // NullPointerException.
        return server.findTrade("苏B10004").getAsJsonObject("files").getAsJsonObject("卖方头像")
                .getAsJsonArray("files").get(0).getAsJsonObject().get("id").getAsString();
    }

    private void openRecord(int countId, String plate) {
        CarListTest.open(host, server, countId);
        host.untilText(plate);
        host.clickText(plate);
        host.until(() -> host.top() instanceof CarInfoActivity);
    }

    private TextView title(String text) {
        // Titles are matched by prefix, so a title with extra text after the label is still found.
        return (TextView) find(host.top().getWindow().getDecorView(), text);
    }

    /** The photo at this place in the row with this title, on the tab of this fragment. */
    private ImageView tile(Class<? extends Fragment> tab, String row, int index) {
        RecyclerView list = null;
        // If several fragments match, the last one wins; if none does, list stays null and the
        // loop below throws.
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                list = f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Up to 30 scrolls of 200 px, 6000 px in all, are tried before giving up, because rows are
        // only found among the children the RecyclerView has laid out.
        for (int step = 0; step < 30; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                TextView name = child.findViewById(R.id.tv_name);
                if (name != null && row.contentEquals(name.getText())) {
                    RecyclerView photos = child.findViewById(R.id.rv_case_people_detail_photo);
                    // The inner photo list fills separately, so the test waits until it has more
                    // than index children.
                    host.until(() -> photos.getChildCount() > index);
                    return photos.getChildAt(index).findViewById(R.id.iv_case_people_photo);
                }
            }
            list.scrollBy(0, 200);
            // Settling after each scroll lets the list lay out the rows that have come into view.
            host.settle(Duration.ofMillis(100));
        }
        throw new AssertionError("no photo row " + row);
    }

    /** Waits until the photo from the stand-in has been drawn into the view. */
    private void untilLoaded(ImageView view) {
        host.until(() -> view.getDrawable() instanceof BitmapDrawable);
    }

    private static View find(View view, String text) {
        // Views that are not visible are skipped with all their children, so a title on a hidden
        // view is never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first, so the first visible TextView that starts with the label wins
        // over any later ones.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
