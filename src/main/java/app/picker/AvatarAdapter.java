/*
 * Shows the image files in the app data directory's Avatar folder as a grid of tiles, after an add
 * tile. The constructor builds avatarPaths with an empty entry at index 0 followed by each file
 * path, and getItemCount adds one for the add tile. Binding and AvatarClickListener both map
 * adapter position p to avatarPaths index p - 1.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.IconHelper;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;

import java.io.File;
import java.util.ArrayList;

public class AvatarAdapter extends RecyclerView.Adapter {

	public final ArrayList<String> avatarPaths;
	public final AvatarListener listener;

	public AvatarAdapter(Context context, AvatarListener listener) {
		this.avatarPaths = new ArrayList<>();
		this.listener = listener;

		if (this.avatarPaths.size() > 0) {
			this.avatarPaths.clear();
		}

		File dir = new File(IconHelper.getAppDataDir(context) + "/Avatar");
		// Creates the folder when it is missing; in that case no files are read and the list holds
		// only the leading entry.
		if (!dir.exists()) {
			dir.mkdirs();
		} else {
			File[] avatarFiles = dir.listFiles();
			if (avatarFiles != null) {
				if (avatarFiles.length > 0) {
					// Paths are added in whatever order listFiles returns them; a null result, as
					// when the directory can't be read, adds nothing.
					for (File file : avatarFiles) {
						this.avatarPaths.add(file.getPath());
					}
				}
			}
		}

		// Example: with files a and b the list is ["", a, b] and the count is 4. Position 0 is the
		// add tile, 1 draws the bundled phone image, and 2 and 3 load the files through Glide.
		this.avatarPaths.add(0, "");
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AvatarViewHolder imageViewHolder = (AvatarViewHolder) holder;
		if (position == 0) {
			imageViewHolder.avatarImage.setImageResource(R.drawable.ic_add_avatar);
		} else {
			// Adjust position since position 0 is "add avatar"
			--position;
			if (this.avatarPaths.get(position).isEmpty()) {
				ImageView image = imageViewHolder.avatarImage;
				image.setImageBitmap(IconHelper.loadAssetBitmap(image.getContext(), "image/im_phone.png"));
			} else {
				Glide.with(imageViewHolder.avatarImage.getContext()).load(this.avatarPaths.get(position)).into(imageViewHolder.avatarImage);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AvatarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar, parent, false));
	}

	@Override
	public int getItemCount() {
		return this.avatarPaths.size() + 1;
	}

	public interface AvatarListener {
	}

	public class AvatarViewHolder extends RecyclerView.ViewHolder {

		public ImageView avatarImage;
		// Outer adapter, read by the click listener
		public final AvatarAdapter adapter = AvatarAdapter.this;

		public AvatarViewHolder(View view) {
			super(view);
			this.avatarImage = view.findViewById(R.id.im_avatar);

			int padding = (int) view.getResources().getDimension(R.dimen.pa_rv);
			// Tile side plus both margins equals a fifth of the screen width; with a width of 1080
			// px and 12 px padding the side is 216 - 24 = 192.
			int size = view.getResources().getDisplayMetrics().widthPixels / 5 - padding * 2;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(padding, padding, padding, padding);
			((CardView) view.findViewById(R.id.cv)).setLayoutParams(lp);

			this.avatarImage.setOnClickListener(new AvatarClickListener(this));
		}

	}
}
