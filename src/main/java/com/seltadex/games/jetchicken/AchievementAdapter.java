/*
 * Supplies the rows of the achievements list from the array that the Achievements singleton
 * returns when the adapter is built. Each row is inflated once, its icon and text views are kept
 * in a view holder stored as the view's tag, and the row is then filled per position with an icon
 * scaled through the fragment's bitmap cache and the achievement title. Sizes, padding and text
 * size are read from fields the fragment computes in its onCreate, so the adapter has to be
 * created after that has run. Locked achievements are drawn faded.
 */
package com.seltadex.games.jetchicken;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.seltadex.gamelib.FontCache;

class AchievementAdapter implements ListAdapter {
    /**
     * Read once in the constructor; every count, item and row lookup indexes this array, so valid
     * positions run from 0 to its length minus one.
     */
    final Achievement achievements[];
    final AchievementsFragment fragment;

    private final Context context;

    AchievementAdapter(AchievementsFragment screen, Context c) {
        fragment = screen;
        achievements = Achievements.getInstance().getAll();
        context = c;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        Log.i(getClass().getName(), "---------------------------- registerDataSetObserver()");
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        Log.i(getClass().getName(), "----------------------------- unregisterDataSetObserver()");
    }

    @Override
    public int getCount() {
        return achievements.length;
    }

    @Override
    public Object getItem(int position) {
        return achievements[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which stays stable because this final array is never
        // replaced after construction.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AchievementViewHolder holder = null;
        // reuse convertView when it is passed in
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false gives the row its layout parameters
            // without adding it, since the ListView adds the returned view itself.
            convertView = inflater.inflate(R.layout.achievement_item_layout, parent, false);
            convertView.setPadding(0, 0, 0, 0);
            holder = new AchievementViewHolder(this);
            // Retrieve the child views and have holder track them for later access
            holder.image = convertView.findViewById(R.id.achievement_image);
            holder.image.setPadding(0, 0, 0, 0);
            holder.text = convertView.findViewById(R.id.achievement_text);
            Typeface tf = FontCache.getInstance().loadTypeface("fonts/calibri.ttf", fragment.getActivity());
            holder.text.setTypeface(tf);
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.textSize);
            holder.text.setPadding(fragment.paddingLeft, 0, fragment.paddingRight, 0);
            convertView.setTag(holder);
        }
        Achievement a = achievements[position];
        // Read back from the tag on every call, so fresh and recycled rows take the same path
        // below.
        holder = (AchievementViewHolder) convertView.getTag();
        // scale the bitmap
        Bitmap b = fragment.bitmapCache.getScaledBitmap(fragment.getActivity(),
                a.iconName, fragment.iconWidth, fragment.iconHeight);
        holder.image.setImageBitmap(b);
        holder.text.setText(a.title);

        // Both branches set alpha and colour because a recycled row may still carry the previous
        // item's look; 51 of 255 matches the 0x33 alpha of the faded text colour, about 20 percent
        // opacity. Older releases use setAlpha, newer ones setImageAlpha.
        if (a.locked) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.image.setAlpha(51);
            } else {
                holder.image.setImageAlpha(51);
            }
            holder.text.setTextColor(0x33BBBBBB);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.image.setAlpha(255);
            } else {
                holder.image.setImageAlpha(255);
            }
            holder.text.setTextColor(0xFFBBBBBB);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
