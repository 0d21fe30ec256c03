/*
 * Builds an image view that shows the check-mark drawable at a square size chosen at construction.
 * The size is applied as both pixel width and height, and the view is centred through LinearLayout
 * parameters.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import us.zoom.videomeetings.R;

public class CheckMarkImageView extends AppCompatImageView {
    private Context context;
    private int size;

    public CheckMarkImageView(Context context, int size) {
        super(context);
        this.context = context;
        this.size = size;
        initLayout();
    }

    private void initLayout() {
        // Gravity here is a LinearLayout.LayoutParams field, so centring applies when the parent
        // is a LinearLayout.
        LinearLayout.LayoutParams checkLp = new LinearLayout.LayoutParams(size, size);
        checkLp.gravity = Gravity.CENTER;
        setLayoutParams(checkLp);
        setImageResource(R.drawable.zm_tool_item_check_mark);
    }
}
