/*
 * A horizontal row in the multi-number picker: a weighted column with the number's type label
 * above the number, followed by a fixed-size sms icon. setPhone fills both texts from a NameCount,
 * whose name holds the number and whose count holds the ContactsContract phone type. The row's own
 * click listener sends an sms to that number.
 */
package app.contacts.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import model.NameCount;

@SuppressLint("WrongConstant")
public class PhoneItemView extends LinearLayout {

    public final TextM numberView;
    public final TextM typeLabel;
    public NameCount phone;

    /**
     * tp must be non-null because both of its fields are read. getTypeLabelResource maps the type
     * to a string resource id, and setText turns that id into text.
     */
    public void setPhone(NameCount tp) {
        phone = tp;
        typeLabel.setText(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(tp.count));
        numberView.setText(tp.name);
    }

    public PhoneItemView(Context context) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        ///field
        LinearLayout field = new LinearLayout(context);
        field.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets the text column take all the space left after the icon.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        int margin = screenWidth / 25;
        lp.setMargins(margin, 0, 0, 0);
        addView(field, lp);

        int padding = margin;
        ImageView sms = new ImageView(context);
        sms.setImageResource(R.drawable.ic_bubble_while);
        sms.setPadding(padding, 0, padding, 0);
        // Fixed icon box of 12.5% by 4.5% of width, 135 by 48 px at 1080, with horizontal padding
        // of width / 25.
        addView(sms, (int) (12.5 * screenWidth / 100), (int) (4.5f * screenWidth / 100));

        typeLabel = new TextM(context);
        typeLabel.setMaxLines(1);
        typeLabel.setTextColor(Color.WHITE);
        typeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * screenWidth / 100);
        field.addView(typeLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        numberView = new TextM(context);
        numberView.setMaxLines(1);
        numberView.setTextColor(Color.parseColor("#b8b8b8"));
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * screenWidth / 100);
        field.addView(numberView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


        setOnClickListener(new PhoneItemClickListener(this));
    }
}
