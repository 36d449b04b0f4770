/*
 * Builds a settings-style row by inflating view_my_item into this FrameLayout, caching its child
 * views, and then applying whichever MyIntemViewStyle attributes the XML sets. The public setters
 * change the title, subtitle, content, icon and update badge at runtime, and whiteBg switches the
 * row to a lighter color scheme. Every field is filled by findViewById on the inflated children,
 * so findViews has to run after inflation and before anything else touches the fields.
 */
package cn.ralravik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.R;

public class MyItemView extends FrameLayout {
    ImageView iconView;

    /**
     * Badge toggled by showUpdateFlag; no attribute sets it.
     */
    ImageView updateFlagView;

    TextView titleView;

    TextView contentView;

    View lineView;

    TextView subTitleView;

    /**
     * Child with id rootView inside the inflated layout, not this FrameLayout itself; the
     * item_a_background attribute colors it.
     */
    FrameLayout rootView;

    public MyItemView(Context context) {
        this(context, null);
    }

    public MyItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The local rootView shadows the field of the same name; the field is assigned later by
        // findViews. Inflating with a null parent ignores the layout_ attributes of the XML root,
        // so the child gets the default params from addView.
        View rootView = inflater.inflate(com.lt.watch.R.layout.view_my_item, null);
        addView(rootView);

        // Must run before the attribute loop, because every case writes into these fields.
        findViews();

        // When attrs is null, as it is from the one-argument constructor, the array reports no set
        // attributes and the loop below does not run.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, cn.dortafen.sport.R.styleable.MyIntemViewStyle);

        int count = typedArray.getIndexCount();

        // getIndexCount covers only attributes actually set. If an attribute is unset, its view
        // keeps the layout default; for example, the subtitle is not hidden when its attribute
        // is absent.
        for ( int i = 0; i < count; i++) {
            // getIndex gives the styleable index of the i-th set attribute, which is then matched
            // against the constants below.
            int styleType = typedArray.getIndex(i);
            switch (styleType) {
                case cn.dortafen.sport.R.styleable.MyIntemViewStyle_item_a_background:
                    // The fallback color applies only if the set value cannot be read as a color.
                    int backgroundColor = typedArray.getColor(styleType, getResources().getColor(com.lt.watch.R.color.colorSurface));
                    this.rootView.setBackgroundColor(backgroundColor);
                    break;

                case cn.dortafen.sport.R.styleable.MyIntemViewStyle_item_b_text_color:
                    int textColor = typedArray.getColor(styleType, getResources().getColor(com.lt.watch.R.color.black));
                    this.titleView.setTextColor(textColor);
                    this.contentView.setTextColor(textColor);
                    break;

                case cn.dortafen.sport.R.styleable.MyIntemViewStyle_item_c_icon:
                    int resourceId = typedArray.getResourceId(styleType, com.lt.watch.R.mipmap.ic_launcher);
                    // Referring to ic_launcher acts as the "no icon" marker and hides the icon
                    // entirely. Any other drawable is shown; the second getResourceId call returns
                    // the same id as resourceId.
                    if (resourceId == com.lt.watch.R.mipmap.ic_launcher) {
                        this.iconView.setVisibility(GONE);
                    }
                    else {
                        this.iconView.setImageDrawable(getResources().getDrawable(typedArray.getResourceId(styleType, com.lt.watch.R.mipmap.ic_launcher)));
                    }
                    break;

                case cn.dortafen.sport.R.styleable.MyIntemViewStyle_item_d_content:
                    String content = typedArray.getString(styleType);
                    // An empty content string leaves the layout's default text in place instead of
                    // clearing it.
                    if (!TextUtils.isEmpty(content))
                        this.contentView.setText(content);
                    break;

                case cn.dortafen.sport.R.styleable.MyIntemViewStyle_item_e_sub_title:
                    String subTitle = typedArray.getString(styleType);

                    // An explicitly empty subtitle hides the view; a non-empty one shows it,
                    // overriding the layout's visibility.
                    if (TextUtils.isEmpty(subTitle)) {
                        this.subTitleView.setVisibility(View.GONE);
                    }
                    else {
                        this.subTitleView.setVisibility(View.VISIBLE);
                        this.subTitleView.setText(subTitle);
                    }

                    break;

                case cn.dortafen.sport.R.styleable.MyIntemViewStyle_item_f_title:
                    // Unlike content, the title is set even if the string is null, which TextView
                    // shows as empty text.
                    this.titleView.setText(typedArray.getString(styleType));
                    break;

                case cn.dortafen.sport.R.styleable.MyIntemViewStyle_item_g_line_color:
                    int lineColor = typedArray.getColor(styleType, getResources().getColor(com.lt.watch.R.color.line));
                    this.lineView.setBackgroundColor(lineColor);
                    break;

                default:
            }
        }

        // The array is returned to the pool and must not be read after this.
        typedArray.recycle();
    }

    /**
     * Each lookup searches this view's tree, so it only succeeds after the constructor has added
     * the inflated layout.
     */
    private void findViews() {
        this.titleView = findViewById(R.id.title);
        this.iconView = findViewById(R.id.icon);
        this.subTitleView = findViewById(com.lt.watch.R.id.subTitle);
        this.contentView = findViewById(com.lt.watch.R.id.content);
        this.updateFlagView = findViewById(com.lt.watch.R.id.iv_updateflag);
        this.rootView = findViewById(com.lt.watch.R.id.rootView);
        this.lineView = findViewById(com.lt.watch.R.id.v_line);
    }

    public void setContent(String content) {
        this.contentView.setText(content);
    }

    /**
     * A resource id of 0 is ignored, so the current image is kept rather than cleared.
     */
    public void setIcon(int resId) {
        if (resId == 0)
            return;

        if (this.iconView == null)
            return;

        this.iconView.setImageResource(resId);
    }

    /**
     * Re-looks up the view if it is missing, then always makes the subtitle visible, even for an
     * empty string. This undoes any hiding done by the item_e_sub_title attribute.
     */
    public void setSubTitle(String content) {
        if (this.subTitleView == null)
            this.subTitleView = findViewById(com.lt.watch.R.id.subTitle);

        this.subTitleView.setVisibility(View.VISIBLE);
        this.subTitleView.setText(content);
    }

    public void setTitle(String content) {
        this.titleView.setText(content);
    }

    /**
     * GONE, rather than INVISIBLE, so a hidden badge takes no space in the row.
     */
    public void showUpdateFlag(boolean state) {
        if (this.updateFlagView == null)
            return;

        if (state)
            this.updateFlagView.setVisibility(VISIBLE);
        else
            this.updateFlagView.setVisibility(GONE);
    }

    /**
     * Overrides any colors set from attributes. The subtitle and the content share one color,
     * while the title gets a darker one.
     */
    public void whiteBg() {
        findViewById(com.lt.watch.R.id.rootView).setBackgroundColor(getResources().getColor(com.lt.watch.R.color.ota_progressback));
        titleView.setTextColor(getResources().getColor(com.lt.watch.R.color.color_0C0C0C));
        subTitleView.setTextColor(getResources().getColor(com.lt.watch.R.color.color_66000000));
        contentView.setTextColor(getResources().getColor(com.lt.watch.R.color.color_66000000));
    }
}
