/*
 * Checks the watch-face option tables in Constant.WATCHINFO against the app's resources under
 * Robolectric: the table sizes, that each ABOVE_TIMES label string and each nonzero bitmap
 * resolves, and the heart-rate entry of BELOW_TIMES.
 */
package cn.dradanor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import cn.dradanor.entity.ClockDialOtherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {
    @Test
    public void watchFaceOptionTablesResolveTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(9, Constant.WATCHINFO.TEXT_COLORS.size());
        assertEquals(2, Constant.WATCHINFO.TIME_POSITIONS.size());
        for (ClockDialOtherData data : Constant.WATCHINFO.ABOVE_TIMES) {
            context.getString(data.getShow());
            // Entries with bitmap 0 are skipped; only nonzero ids are looked up as drawables, and
            // a bad id would throw and fail the test.
            if (data.getBitmap() != 0) {
                context.getDrawable(data.getBitmap());
            }
        }
        // Index 3 of BELOW_TIMES must be heart rate, with value 4 and "000" as the text drawn on
        // the watch.
        ClockDialOtherData heart = Constant.WATCHINFO.BELOW_TIMES.get(3);
        assertEquals(4, heart.getValue());
        assertEquals("Heart rate", context.getString(heart.getShow()));
        assertEquals("000", heart.getShowInWatch());
    }
}
