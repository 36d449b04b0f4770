/*
 * Shows the About screen: the version line built from build constants, plus two text blocks whose
 * views depend on the app language. For Arabic, plain TextViews get the text with a black first
 * character. For any other language, justify-capable views get the text with the first eight
 * characters in bold. The static justify helpers work as a pipeline: paraBreak splits the text
 * into paragraphs, lineBreak fills each line greedily, and justifyLine pads the gaps of each
 * filled line; onCreate does not call them.
 */
package cn.ralravik.activity.new_main_activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.App;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.dradanor.utils.WordUtil;
import cn.dortafen.sport.BuildConfig;

import com.lt.watch.R;
import com.text.alginlib.XQJustifyTextView;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseTitleBlueActivity {

    /**
     * The four text fields form two pairs, one view for Arabic and one for other languages per
     * block; onCreate makes exactly one view of each pair visible.
     */
    private XQJustifyTextView about_top;
    private TextView about_top_ar;
    private XQJustifyTextView tv_about_bottom;
    private TextView tv_about_bottom_ar;
    private ImageView iv_appicon;
    /**
     * Measures with the view's own paint and treats paddingRight as the maximum pixel width of a
     * line. The padded lines of a paragraph are joined with single spaces, not newlines, so the
     * view's own wrapping must break at the widened widths. Each paragraph ends with '\n', so the
     * new text always ends with a newline.
     */
    public static void justify(TextView textView, final float paddingRight) {
        String text = textView.getText().toString();
        TextPaint textPaint = textView.getPaint();

        ArrayList<String> paragraphList = paraBreak(text, textView);
        String text1 = "";
        for (int i = 0; i < paragraphList.size(); i++) {
            String paragraph = paragraphList.get(i);
            paragraph = paragraph.trim();
            List<String> lineList = lineBreak(paragraph, textPaint, paddingRight);
            String textShow = TextUtils.join(" ", lineList);
            // lineBreak puts a space before the first word, so leading whitespace is stripped here
            // before the paragraph is appended.
            text1 = text1 + textShow.replaceFirst("\\s*", "").replaceFirst("\\s*", "") + '\n';
        }
        textView.setText(text1);
    }
    /**
     * Spreads countToAdd extra spaces over the gaps. Each full round of the loop widens every gap
     * by one, and the remainder gives one more to the first words. For example, with 3 words and
     * countToAdd 5, the gaps become 4, 3 and 3 spaces. A line of one word has no gap to widen.
     */
    private static String justifyLine(String line, int countToAdd) {
        int spaceCount = countToAdd;
        String[] words = line.split("\\s");
        String space = " ";
        while (words.length > 1 && spaceCount >= words.length - 1) {
            space += " ";
            spaceCount -= words.length - 1;
        }
        String newLine = "";
        int i = 0;
        for (String word : words) {
            if (i < spaceCount) {
                newLine += (word + " " + space);
            } else {
                newLine += (word + space);
            }
            ++i;
        }
        return newLine;
    }

    /**
     * Greedy filling: a word is appended while the measured width of the line plus a space and the
     * word stays within paddingRight; otherwise the current line is padded and closed, and the
     * word starts the next line.
     */
    private static ArrayList<String> lineBreak(String line, Paint paint, float paddingRight) {
        ArrayList<String> list = new ArrayList<>();
        String toShow;
        String space = " ";
        String[] words = line.split("\\s");
        toShow = "";
        for (String word : words) {
            if (paint.measureText(toShow + space + word) <= paddingRight) {
                toShow += space + word;
            } else {
                // Spaces needed to fill the line, truncated. For example, a limit of 300 px, a
                // line of 270 px and a 6 px space give (300 - 270) / 6 = 5 extra spaces.
                int shouldAdd = (int) ((paddingRight - paint.measureText(toShow)) / paint.measureText(space));
                list.add(justifyLine(toShow, shouldAdd));
                toShow = word;
            }
        }
        // The last line is added without padding, so it stays ragged like the end of a normal
        // paragraph.
        list.add(toShow);
        return list;
    }

    /**
     * A run of one or more newlines counts as a single break, so blank lines disappear. Text that
     * starts with a newline yields an empty first entry, but trailing empty entries are dropped by
     * split.
     */
    public static ArrayList<String> paraBreak(String text, TextView textView) {
        ArrayList<String> list = new ArrayList<>();
        String[] words = text.split("\\n+");
        for (String word : words) {
            list.add(word);
        }
        return list;
    }

    @Override
    protected void onTitleClick() {

    }

    /**
     * Assembled from BuildConfig in the form V<name>-<code> (<build time>), not read from the
     * package info.
     */
    public String getVersion() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("V").append(BuildConfig.VERSION_NAME).append("-").append(BuildConfig.VERSION_CODE);
        stringBuilder.append(" (").append(BuildConfig.versionDateTime).append(")");
        return stringBuilder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(getString(R.string.liu_about));

        TextView version_tv = findViewById(R.id.version_tv);
        version_tv.setText(getVersion());
        about_top_ar=findViewById(R.id.about_top_ar);
        tv_about_bottom_ar=findViewById(R.id.tv_about_bottom_ar);
        about_top=findViewById(R.id.about_top);
        tv_about_bottom=findViewById(R.id.tv_about_bottom);
        // The choice of views depends only on App.getLanguage() being exactly "ar".
        if ("ar".equals(App.getLanguage())){
            about_top_ar.setVisibility(View.VISIBLE);
            about_top.setVisibility(View.GONE);
            tv_about_bottom_ar.setVisibility(View.VISIBLE);
            tv_about_bottom.setVisibility(View.GONE);
            // One character is prepended and only that first character (range 0 to 1) is colored
            // black; the rest keeps the view's color.
            SpannableString spannableString =new SpannableString("ا"+WordUtil.getString(R.string.about_the_application));
            ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.BLACK);
            spannableString.setSpan(colorSpan,0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            about_top_ar.setText(spannableString);
            SpannableString spannableString1 =new SpannableString("ا"+WordUtil.getString(R.string.trademark_information));
            spannableString1.setSpan(new ForegroundColorSpan(Color.BLACK),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_about_bottom_ar.setText(spannableString1);
        }else {
            about_top_ar.setVisibility(View.GONE);
            about_top.setVisibility(View.VISIBLE);
            tv_about_bottom_ar.setVisibility(View.GONE);
            tv_about_bottom.setVisibility(View.VISIBLE);
            SpannableString spannableString =new SpannableString(WordUtil.getString(R.string.about_the_application));
            // Bolds characters 0 to 8, so each of these strings must be at least eight characters
            // long in every non-Arabic locale; otherwise setSpan throws IndexOutOfBoundsException.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            about_top.setText(spannableString);
            SpannableString spannableString1 =new SpannableString(WordUtil.getString(R.string.trademark_information));
            spannableString1.setSpan(new StyleSpan(Typeface.BOLD),0,8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_about_bottom.setText(spannableString1);
        }
        iv_appicon = findViewById(R.id.iv_appicon);
        iv_appicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
