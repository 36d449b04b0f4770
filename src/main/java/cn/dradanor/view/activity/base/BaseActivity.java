package cn.dradanor.view.activity.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.lt.watch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities. The subclass sets its own content; when that content holds the title
 * bar (base_titleView_top), its back button goes back, its text shows the activity's title and its
 * right button, once given a text, calls onRightBtnClick. A back press is offered first to the
 * registered callbacks, the last registered first.
 */
public class BaseActivity<VM extends ViewModel, DB extends ViewDataBinding> extends AppCompatActivity {
    private final List<OnBackPressedCallback> backPressedCallbacks = new ArrayList<>();

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.base_title_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        View right = findViewById(R.id.base_title_right);
        if (right != null) {
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightBtnClick();
                }
            });
        }
        TextView title = findViewById(R.id.base_title_text);
        if (title != null) {
            title.setText(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView text = findViewById(R.id.base_title_text);
        if (text != null) {
            text.setText(title);
        }
    }

    public void setRigthBtnText(String text) {
        TextView right = findViewById(R.id.base_title_right);
        if (right != null) {
            right.setText(text);
            right.setVisibility(View.VISIBLE);
        }
    }

    public void onRightBtnClick() {
    }

    public void addOnBackPressedCallback(OnBackPressedCallback callback) {
        backPressedCallbacks.add(callback);
    }

    public void removeOnBackPressedCallback(OnBackPressedCallback callback) {
        backPressedCallbacks.remove(callback);
    }

    @Override
    public void onBackPressed() {
        for (int i = backPressedCallbacks.size() - 1; i >= 0; i--) {
            if (backPressedCallbacks.get(i).handleOnBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
