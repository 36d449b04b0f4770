package cn.ralravik.baseActivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lt.watch.R;

/**
 * Activity with a title bar: setTitle shows in the bar, a tap on the title calls onTitleClick. The
 * layout given to setContentView goes below the bar. Every instance is tracked by
 * ActivityController so that logout can finish it.
 */
public abstract class BaseTitleBlueActivity extends AppCompatActivity {
    private TextView titleView;

    protected abstract void onTitleClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityController.addActivity(this);
        super.setContentView(R.layout.activity_base_title_blue);
        titleView = findViewById(R.id.tv_base_title);
        titleView.setText(getTitle());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClick();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup content = findViewById(R.id.fl_base_content);
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityController.removeActivity(this);
        super.onDestroy();
    }
}
