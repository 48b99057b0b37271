/*
 * Binds each grid cell to the URL at its position through Glide. On a tap it first calls
 * SecongPage.showInterstitial, then starts WallpaerPagerActivity with the whole list under "list"
 * and the tapped index under "pos". The context must be the SecongPage itself, because the click
 * handler casts it.
 */
package com.fennovia.motivation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One image cell per wallpaper URL. A tap counts toward SecongPage's interstitial and opens the
 * pager at that cell.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    Context context;
    ArrayList<String> imgArrylist;

    public RecyclerViewAdapter(Context context, ArrayList<String> imgArrylist) {
        this.context = context;
        this.imgArrylist = imgArrylist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(imgArrylist.get(position)).placeholder(R.drawable.placeholder)
                .into(holder.imgWallpaper);
        // The listener is set again on each bind and replaces the old one, so a recycled cell
        // never opens the position it showed before.
        holder.itemView.setOnClickListener(v -> {
            ((SecongPage) context).showInterstitial();
            Intent intent = new Intent(context, WallpaerPagerActivity.class);
            // The whole list is sent, so the pager can move from the tapped wallpaper to any
            // other.
            intent.putStringArrayListExtra("list", imgArrylist);
            // Read when the tap happens, not at bind time, so a cell that has shifted still sends
            // its current index; tapping cell 4 sends 4.
            intent.putExtra("pos", holder.getAdapterPosition());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return imgArrylist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgWallpaper;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgWallpaper = itemView.findViewById(R.id.imgWallpaper);
        }
    }
}
