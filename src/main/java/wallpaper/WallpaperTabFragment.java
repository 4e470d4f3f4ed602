/*
 * Hosts a ViewPager2 of category pages linked to a tab strip. The categories start as the local
 * "my wallpaper" entry, and WallpaperHandler's message 11 refreshes the pager. openWallpaper sends
 * the selected tab's text and imageUrl to ActivityShowWallpaper. A crop result with request code
 * 69 starts a TaskRunner thread, and onCreate starts a DeferredRunnable thread after creating the
 * handler.
 */
package wallpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DelegatingHolder;
import androidx.viewpager2.widget.ViewPager2;

import app.api.client.DeferredRunnable;
import app.api.client.TaskRunner;
import app.theme.gallery.ThemePagerAdapter;

import app.theme.ui.ColorOkListener;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.theme.ActivityShowWallpaper;

import java.util.ArrayList;

import app.model2.WallpaperCategory;
import model.image.ImageSource;

@SuppressLint("WrongConstant")
public class WallpaperTabFragment extends Fragment {

    /**
     * Pager items follow this list by index, and onConfigureTab reads each tab title from
     * categories.get(pos).
     */
    public ArrayList<WallpaperCategory> categories;
    /**
     * Text of the selected tab, starting as the my_wallpaper string; it is sent as "data_pkg".
     */
    public String dataPackage;
    /**
     * The image to show, either a saved file path or a scanned content URI; the local list's
     * directory cleanup spares a file with exactly this path.
     */
    public String imageUrl;
    /**
     * Null until onViewCreated, which is why WallpaperHandler checks it before refreshing.
     */
    public ThemePagerAdapter pagerAdapter;
    public DelegatingHolder liveData;
    public Handler handler;
    public int position;
    public int requestCode;

    /**
     * registerForActivityResult must run before the fragment reaches CREATED, which a field
     * initializer guarantees.
     */
    public final androidx.activity.result.ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ColorOkListener(this));

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager2 viewPager2 = (ViewPager2)view.findViewById(R.id.vp);

        // LinearLayout.HORIZONTAL and ViewPager2.ORIENTATION_HORIZONTAL are both 0.
        viewPager2.setOrientation(LinearLayout.HORIZONTAL);
        pagerAdapter = new ThemePagerAdapter(getChildFragmentManager(), getLifecycle(), categories, new DelegatingHolder(this));
        viewPager2.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout)view.findViewById(R.id.tab_layout);

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs that onConfigureTab gave a custom view are styled. The cast requires a
                // TransitionDrawable background, which fades between its two layers over 200 ms.
                if (tab.getCustomView() != null) {
                    ((TransitionDrawable) tab.getCustomView().getBackground()).startTransition(200);
                    ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.m_active_sub));

                    if(tab.getText() != null) {
                        dataPackage = tab.getText().toString();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TransitionDrawable) tab.getCustomView().getBackground()).reverseTransition(200);
                    ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.m_title));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        // addOnTabSelectedListener skips a listener added twice, though each call to onViewCreated
        // builds a new listener instance.
        tabLayout.addOnTabSelectedListener(tabListener);

        // attach builds one tab per pager item through this strategy and keeps tab and page
        // selection in sync.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {

            @Override
            @SuppressLint("ResourceType")
            public void onConfigureTab(TabLayout.Tab tab, int pos) {
                TextView text = new TextB(getContext());
                text.setBackgroundResource(R.drawable.bg_select_wallpaper_tab);
                // TabLayout looks up a custom view's text by android.R.id.text1, so tab.setText
                // below writes into this TextView.
                text.setId(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.m_title));
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 15 sp.
                text.setTextSize(2, 15);

                int padding = getResources().getDimensionPixelSize(R.dimen._10dp);
                text.setPadding(padding, padding, padding, padding);

                // The custom view must be set before the text, so it takes over the styling.
                tab.setCustomView(text);

                tab.setText(categories.get(pos).name);
            }
        }).attach();
    }

    public final void openWallpaper(String wallpaper) {
        // A null argument keeps the previous imageUrl, which WallpaperHandler relies on for API 29
        // and above.
        if (wallpaper != null) {
            imageUrl = wallpaper;
        }

        Intent intent = new Intent(getContext(), ActivityShowWallpaper.class);
        intent.putExtra("data_pkg", dataPackage);

        // The image is passed as the Gson JSON of an ImageSource whose first field is empty.
        intent.putExtra("action_data", new Gson().toJson(new ImageSource("", imageUrl)));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result or request code is ignored.
        if (resultCode == -1 && requestCode == 69) {
            new Thread(new TaskRunner(this)).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataPackage = getString(R.string.my_wallpaper);
        categories = new ArrayList();
        if (getContext() != null) {
            categories.add(new WallpaperCategory("", getString(R.string.my_wallpaper)));
        }

        // The handler's callback runs on the main thread, which also runs onCreate.
        handler = new Handler(new WallpaperHandler(this));

        new Thread(new DeferredRunnable(this)).start();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup root, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_wallpaper, root, false);
    }
}
