/*
 * Shows a grid of background images, one cell per entry in the name array, each drawable found by
 * its resource name. The cell whose name equals the name PrefManager returns is the only one with
 * its frame overlay shown. After a new background is chosen, change() must be called so a fresh
 * PrefManager is read and every cell is rebound, which moves the frame to the new choice.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.PrefManager;

public class BackgroundsAdapter extends RecyclerView.Adapter<BackgroundsAdapter.MyViewHolder> {

    Context context;
    private String[] backgroundNames;
    private PrefManager prefManager;

    public BackgroundsAdapter(Context context, String[] backgroundNames) {
        this.context = context;
        this.backgroundNames = backgroundNames;
        // PrefManager is built once here, and each bind reads the stored name from it, so a
        // selection made elsewhere shows up only after change().
        prefManager = new PrefManager(context);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivBackground;
        RelativeLayout frame;

        public MyViewHolder(View view) {
            super(view);
            ivBackground = (ImageView) view.findViewById(R.id.iv_Bg);
            ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame = (RelativeLayout) view.findViewById(R.id.frame);

        }
    }

    public BackgroundsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bg, parent, false);

        return new BackgroundsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.ivBackground.setImageDrawable(GetImage(context, backgroundNames[position]));
        // This is a plain string match, so every entry equal to the stored name shows the frame,
        // and none does when nothing matches.
        if (backgroundNames[position].equals(prefManager.getPrefName())) {
            holder.frame.setVisibility(View.VISIBLE);
        } else {
            // The frame must be hidden as well as shown, because a recycled holder keeps the
            // visibility from the cell it showed before.
            holder.frame.setVisibility(View.GONE);
        }
    }

    public void change() {
        prefManager = new PrefManager(context);
        notifyDataSetChanged();
    }

    public static Drawable GetImage(Context context, String name) {
        // getIdentifier returns 0 when no drawable has this name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return backgroundNames.length;
    }
}
