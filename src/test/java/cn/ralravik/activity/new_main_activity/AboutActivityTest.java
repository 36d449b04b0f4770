/*
 * Robolectric tests of AboutActivity and its static text helpers. Outside Arabic the styled views
 * show the about and trademark texts with their first eight characters bold, while their _ar twins
 * are hidden; under an Arabic default locale the roles swap and each shown text gains one leading
 * black character. paraBreak and justify are checked directly on sample text and widths measured
 * with the view's own paint. Each test sets the default locale, if at all, before building the
 * activity, and the original locale is put back after every test.
 */
package cn.ralravik.activity.new_main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.lt.watch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * Captured when the test instance is made, before any test changes it, so the Arabic test
     * cannot leak into the others.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void showsTitleVersionAndTextsWithTheFirstEightCharactersBold() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(text(R.string.liu_about), ((TextView) about.findViewById(R.id.tv_base_title)).getText().toString());
        // The exact version name and build number the activity shows.
        assertEquals("V1.0.21-28 (202510231141)", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        // Each row holds the shown view, its hidden Arabic twin, and the string the shown view
        // must carry.
        int[][] pairs = {{R.id.about_top, R.id.about_top_ar, R.string.about_the_application},
                {R.id.tv_about_bottom, R.id.tv_about_bottom_ar, R.string.trademark_information}};
        for (int[] pair : pairs) {
            TextView shown = about.findViewById(pair[0]);
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertEquals(View.GONE, about.findViewById(pair[1]).getVisibility());
            assertEquals(text(pair[2]), shown.getText().toString());
            Spanned spanned = (Spanned) shown.getText();
            // The first bold span has to cover exactly characters 0 to 8.
            StyleSpan bold = spanned.getSpans(0, spanned.length(), StyleSpan.class)[0];
            assertEquals(Typeface.BOLD, bold.getStyle());
            assertEquals(0, spanned.getSpanStart(bold));
            assertEquals(8, spanned.getSpanEnd(bold));
        }
    }

    @Test
    public void arabicShowsThePlainViewsWithABlackLeadingMark() {
        // Set before the activity is built, since the activity picks its views while being
        // created.
        Locale.setDefault(new Locale("ar"));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.about_top).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.tv_about_bottom).getVisibility());
        int[][] views = {{R.id.about_top_ar, R.string.about_the_application}, {R.id.tv_about_bottom_ar, R.string.trademark_information}};
        for (int[] v : views) {
            TextView shown = about.findViewById(v[0]);
            assertEquals(View.VISIBLE, shown.getVisibility());
            Spanned spanned = (Spanned) shown.getText();
            // The text is the string with one Arabic letter put in front of it, and only that
            // letter is black, since the span ends at 1.
            assertEquals("ا" + text(v[1]), spanned.toString());
            ForegroundColorSpan black = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
            assertEquals(Color.BLACK, black.getForegroundColor());
            assertEquals(1, spanned.getSpanEnd(black));
        }
    }

    @Test
    public void justifySpreadsTheSpacesOfFullLinesAndEndsEachParagraph() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // paraBreak splits on newlines and drops the empty lines, so three newlines in a row leave
        // no blank paragraph.
        assertEquals(Arrays.asList("aa bb", "cc", "dd"), AboutActivity.paraBreak("aa bb\n\n\ncc\ndd", null));
        TextView view = new TextView(about);
        // Widths come from the view's own paint, so the line widths given to justify match how it
        // measures.
        float space = view.getPaint().measureText(" ");
        float word = view.getPaint().measureText("aa");
        // Room for two words and two spaces more: the full line gets both spare spaces.
        view.setText("aa bb cc dd\n\nee");
        AboutActivity.justify(view, 2 * word + 4 * space);
        // The last paragraph is not stretched, and every paragraph ends with a newline.
        assertEquals("aa  bb   cc dd\nee\n", view.getText().toString());
        // Words that each overflow the line stand one to a line.
        view.setText("aa bb cc");
        AboutActivity.justify(view, word);
        assertEquals("aa  bb  cc\n", view.getText().toString());
    }
}
