/*
 * Holds one list row's icon and text views so the adapter can refill recycled rows without
 * lookups.
 */
package com.seltadex.games.jetchicken;

import android.widget.ImageView;
import android.widget.TextView;

class AchievementViewHolder {

    final AchievementAdapter adapter;
    TextView text;
    ImageView image;

    AchievementViewHolder(AchievementAdapter ada) {
        adapter = ada;
        image = null;
        text = null;
    }
}
