/*
 * Tests two list adapters by binding real rows in a Robolectric activity and reading them back:
 * contacts show name and number, and QR codes show a title and a per-type icon. The static helper
 * show lays the whole list out at once. The row helper then takes the bound view for a given
 * adapter position. Each test sets a click listener before showing the list, clicks one row and
 * checks the reported position. The other adapter tests in this package reuse both helpers.
 */
package cn.dradanor.mvp.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_CONTACT_SYNC;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_QR_CODE_INFO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactAndQrCodeListsTest {
    /**
     * One plain activity per test instance; JUnit creates a new instance for each test method, so
     * every test starts with fresh content.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Puts the adapter on a RecyclerView tall enough to bind every row, as a list screen would. */
    static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        // The layout manager must be set before the adapter, or RecyclerView has nothing to lay
        // the rows out with.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out at a fixed 480 by 20000 pixels binds every row in one pass; a
        // short list height would leave later positions without a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so a
        // bad position fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void phoneBookShowsNameAndNumberAndReportsTheClick() {
        PhoneBookAdapter adapter = new PhoneBookAdapter();
        adapter.setList(Arrays.asList(new K6_DATA_TYPE_CONTACT_SYNC("Ann", "555-0101"),
                new K6_DATA_TYPE_CONTACT_SYNC("Bo", "555-0199")));
        // A one-element array lets the lambda store the position; -1 means no click has been
        // reported yet.
        int[] clicked = {-1};
        adapter.setOnItemClickListener((BaseQuickAdapter<?, ?> a, View v, int position) -> clicked[0] = position);
        RecyclerView list = show(activity, adapter);

        assertEquals(2, list.getChildCount());
        // The row text joins the name and the number with two spaces, e.g. "Bo" and "555-0199"
        // give "Bo  555-0199".
        assertEquals("Bo  555-0199", ((TextView) row(list, 1).findViewById(R.id.tv_phoneBook)).getText().toString());
        row(list, 1).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void qrCodeRowsCarryTheNameAndTheIconOfEachType() {
        int[] icons = {R.mipmap.icon_weixin, R.mipmap.icon_qq, R.mipmap.icon_alipay, R.mipmap.icon_whatsapp,
                R.mipmap.icon_twitter, R.mipmap.icon_linkedin, R.mipmap.icon_instagram, R.mipmap.icon_facebook,
                R.mipmap.icon_weibo, R.mipmap.icon_line, R.mipmap.icon_tim, R.mipmap.icon_snapchat,
                R.mipmap.icon_viber, R.mipmap.icon_paypal, R.mipmap.icon_other};
        List<K6_DATA_TYPE_QR_CODE_INFO> codes = new ArrayList<>();
        // Types 0 to 16 give 17 rows, one more at each end than the 15 icons in the table.
        for (int type = 0; type <= 16; type++) {
            codes.add(new K6_DATA_TYPE_QR_CODE_INFO(type, "code " + type));
        }
        QRCodeAdapter adapter = new QRCodeAdapter();
        adapter.setList(codes);
        int[] clicked = {-1};
        adapter.setOnItemClickListener((BaseQuickAdapter<?, ?> a, View v, int position) -> clicked[0] = position);
        RecyclerView list = show(activity, adapter);

        for (int type = 0; type <= 16; type++) {
            View item = row(list, type).findViewById(R.id.item_qrcode);
            assertEquals("code " + type, ((TextView) item.findViewById(R.id.title)).getText().toString());
            ImageView icon = item.findViewById(R.id.icon);
            // Types 0 and 16 fall outside the icon table, so their rows must show no drawable at
            // all.
            if (type == 0 || type == 16) {
                assertNull("type " + type + " has no icon", icon.getDrawable());
            } else {
                // Type n maps to icons[n - 1], so type 1 expects icon_weixin and type 15 expects
                // icon_other; Robolectric's drawable shadow reports the resource the drawable was
                // built from.
                assertEquals("type " + type, icons[type - 1], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        row(list, 3).performClick();
        assertEquals(3, clicked[0]);
    }
}
