/*
 * A search bar that stays collapsed until tapped. A transparent tap area covers the box; tapping
 * it slides the magnifier icon and the input in from an offset, shows a cancel button and reports
 * the open to a listener. While cancel is visible, each text change is forwarded as a query.
 * Cancel slides the icon and input back, hides itself and reports the close. Each transition also
 * posts a runnable for this view shortly after the 250 ms slide.
 */
package app.ui.toggle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.api.client.DeferredRunnable;
import app.api.client.TaskRunner;
import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

@SuppressLint("WrongConstant")
public class SearchBarView extends RelativeLayout {

    public final TextM cancelButton;
    public final RelativeLayout searchBox;
    public final ImageView clearButton;
    public final View openArea;
    /**
     * The distance the icon and input are pushed right while closed, one fifth of the screen
     * width; integer division runs before the value becomes a float.
     */
    public final float hiddenOffset;
    public Handler handler = new Handler();
    public final EditText searchInput;
    public final ImageView searchIcon;
    /**
     * Called without a null check by showSearch, by hideSearch(true) and by typing while open, so
     * it must be set through setSearchResult before the bar is used.
     */
    public SearchListener searchListener;

    @SuppressLint("ResourceType")
    public SearchBarView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setLayoutTransition(IconHelper.createAccelerateTransition());

        // All sizes scale with screen width. On a 1080 px screen this gives an offset of 216, a
        // height of 133 (133.92 truncated), a side margin of 75 and, below, an icon padding of 42.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        hiddenOffset = screenWidth / 5;
        int height = (int) (screenWidth * 12.4f / 100f);
        int pad = screenWidth * 7 / 100;

        // Nút huỷ
        cancelButton = new TextM(context);
        cancelButton.setOnClickListener(new SearchCloseListener(this));
        // The id lets the search box be laid out to the start of the cancel button, so the box
        // widens again when cancel is GONE.
        cancelButton.setId(1212);
        cancelButton.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.2f * screenWidth / 100);
        cancelButton.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.setMargins(0, 0, pad, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(cancelButton, lp);

        // Khung tìm kiếm
        searchBox = new RelativeLayout(context);
        searchBox.setLayoutTransition(IconHelper.createAccelerateTransition());
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp2.addRule(RelativeLayout.START_OF, cancelButton.getId());
        lp2.setMargins(pad, 0, pad, 0);
        addView(searchBox, lp2);

        // Vùng bấm mở tìm
        openArea = new View(context);
        openArea.setOnClickListener(new SearchOpenListener(this));
        LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp3.setMargins(pad, 0, pad, 0);
        addView(openArea, lp3);

        // Icon xoá
        int iconPadding = (int) (screenWidth * 3.9f / 100f);
        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        // The ids 555 and 556 let the input be placed between the magnifier and the clear button.
        clearButton.setId(555);
        clearButton.setVisibility(INVISIBLE);
        clearButton.setPadding(
                iconPadding,
                iconPadding,
                iconPadding,
                iconPadding
        );
        clearButton.setImageResource(R.drawable.ic_del);
        LayoutParams lp4 = new LayoutParams(height, LayoutParams.MATCH_PARENT);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_END);
        searchBox.addView(clearButton, lp4);

        // Icon kính lúp
        searchIcon = new ImageView(context);
        searchIcon.setId(556);
        searchIcon.setImageResource(R.drawable.ic_search);
        searchIcon.setPadding(
                iconPadding,
                iconPadding,
                iconPadding,
                iconPadding
        );
        searchBox.addView(searchIcon, height, height);

        // Ô nhập
        searchInput = new EditText(getContext());
        searchInput.setTextColor(Color.WHITE);
        searchInput.setHint(R.string.search_widgets);
        // setTextCursorDrawable exists only from API 29 (Q), so older devices keep the default
        // cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchInput.setTextCursorDrawable(null);
        }
        searchInput.setMaxLines(1);
        searchInput.setHintTextColor(Color.parseColor("#eaffffff"));
        searchInput.setBackgroundColor(Color.TRANSPARENT);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.2f * screenWidth / 100);
        LayoutParams lp5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp5.addRule(RelativeLayout.CENTER_VERTICAL);
        lp5.addRule(RelativeLayout.END_OF, searchIcon.getId());
        lp5.addRule(RelativeLayout.START_OF, clearButton.getId());
        searchBox.addView(searchInput, lp5);

        // Lắng nghe gõ text
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* unused */ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button stays laid out while INVISIBLE, so the input does not change
                // width as text appears or is cleared.
                clearButton.setVisibility(s.toString().isEmpty() ? INVISIBLE : VISIBLE);
                // A visible cancel button marks the open state. Changes made while closed are not
                // reported as queries.
                if (cancelButton.getVisibility() == VISIBLE) {
                    searchListener.onQueryChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) { /* unused */ }
        });

        // Ẩn mặc định
        searchInput.setTranslationX(hiddenOffset);
        searchIcon.setTranslationX(hiddenOffset);
    }

    /** Hiện hộp tìm kiếm */
    public void showSearch() {
        openArea.setVisibility(GONE);
        searchInput.animate().translationX(0).setDuration(250).start();
        searchIcon.animate().translationX(0).setDuration(250).start();
        cancelButton.setVisibility(VISIBLE);
        searchInput.setText("");
        searchListener.onSearchOpened();
        searchInput.requestFocus();
        searchInput.setSelected(true);
        if (handler == null) {
            handler = new Handler();
        }
        // The 270 ms delay lets the 250 ms slide finish before the runnable executes.
        handler.postDelayed(new TaskRunner(this), 270);
    }

    /** Ẩn hộp tìm kiếm */
    public void hideSearch(boolean forceClose) {
        openArea.setVisibility(VISIBLE);
        searchInput.setText("");
        searchInput.animate().translationX(hiddenOffset).setDuration(250).start();
        searchIcon.animate().translationX(hiddenOffset).setDuration(250).start();
        cancelButton.setVisibility(GONE);
        searchInput.clearFocus();
        searchInput.setSelected(false);
        if (forceClose) {
            searchListener.onSearchClosed();
        }
        // The handler field is public and can be replaced with null, so a new one is made on
        // demand.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new DeferredRunnable(this), 270);
    }

    /** Đặt hint cho ô nhập */
    public void setHindEdt(int resId) {
        searchInput.setHint(resId);
    }

    /** Gán listener kết quả tìm kiếm */
    public void setSearchResult(SearchListener listener) {
        this.searchListener = listener;
    }

    /** Callback tìm kiếm */
    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onQueryChanged(String query);
    }
}
