/*
 * Builds a styled label by joining a value and its unit and scaling only the unit's characters;
 * the setters chain, and create uses whatever was set last.
 */
package cn.ralravik.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * A value followed by its unit, the unit drawn at a size relative to the value.
 */
public class SpannableStringHelper {

    public static class Builder {
        private String content = "";
        private String unit = "";
        private float unitRelateSize = 1f;

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder unit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder unitRelateSize(float unitRelateSize) {
            this.unitRelateSize = unitRelateSize;
            return this;
        }

        public CharSequence create() {
            SpannableString text = new SpannableString(content + unit);
            // The span runs from the end of content to the end of the text, so "72" plus "bpm"
            // scales indices 2 to 5; an empty unit gives an empty span.
            text.setSpan(new RelativeSizeSpan(unitRelateSize), content.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return text;
        }
    }
}
