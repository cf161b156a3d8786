/*
 * Shows colour strings as swatches and marks the one equal to the theme_color preference, which
 * falls back to the hex value in the code. On Lollipop and newer the plain ImageView shows the
 * swatch; on older versions the CircleImageView does. Taps go to ThemeColorClickListener, which
 * reports the choice and refreshes every row.
 */
package com.galtanex.weibo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galtanex.weibo.R;

import java.util.List;

public class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorViewHolder> {
    ThemeColorSelectListener listener;
    private Context context;
    SharedPreferences prefs;

    public ThemeColorAdapter(Context context, List<String> colors) {
        this.context = context;
        this.colors = colors;
        prefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
    }

    private List<String> colors;

    @Override
    public ThemeColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_themecolor, null);
        return new ThemeColorViewHolder(this,view);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setListener(ThemeColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ThemeColorViewHolder holder, int position) {
        // The mark is hidden first, so a recycled holder shows it only for the stored colour.
        holder.markImage.setVisibility(View.GONE);
        String color = colors.get(position);
        // The comparison is exact string equality, so a stored value differing only in case or
        // format leaves no mark.
        if (prefs.getString("theme_color","#ff009688").equals(color)) {
            holder.markImage.setVisibility(View.VISIBLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.bgImage.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            holder.bgImage.setImageDrawable(new ColorDrawable(Color.parseColor(color)));
        } else {
            holder.circleBgImage.setVisibility(View.VISIBLE);
            holder.circleBgImage.setImageDrawable(new ColorDrawable(Color.parseColor(color)));
        }
        holder.itemLayout.setOnClickListener(new ThemeColorClickListener(this,position,color,holder));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
