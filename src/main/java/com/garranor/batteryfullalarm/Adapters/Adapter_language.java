/*
 * Lists languages in a RecyclerView with one highlighted row, marked by a check icon, bold text
 * and full opacity. Tapping a row moves the highlight there, rebinds the whole list and records
 * the choice in static fields. Those fields keep the last tap across every adapter instance for
 * other code to read.
 */
package com.garranor.batteryfullalarm.Adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garranor.batteryfullalarm.R;
import com.garranor.batteryfullalarm.Utils.Language;

import java.util.ArrayList;

public class Adapter_language extends RecyclerView.Adapter<Adapter_language.LanguageViewHolder> {
    private ArrayList<Language> languages;
    /**
     * Index of the highlighted row; a value outside the list highlights no row.
     */
    private int selectedPosition;
    /**
     * Stays false until a row is tapped, and is never reset here.
     */
    public static boolean userSelected = false;
    public static int lastClickedPosition = 0;

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView checkIcon;

        LanguageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtF);
            checkIcon = itemView.findViewById(R.id.img_check);
        }
    }

    public Adapter_language(ArrayList<Language> languages, int selectedPosition) {
        this.languages = languages;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_language, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.title.setText(languages.get(position).getName());
        // Both branches set the icon, typeface and alpha because holders are recycled and would
        // otherwise keep a previous row's highlight.
        if (selectedPosition == position) {
            holder.checkIcon.setImageResource(R.drawable.ic_check_aptm);
            holder.title.setTypeface(null, Typeface.BOLD);
            holder.title.setAlpha(1.0f);
        } else {
            holder.title.setTypeface(null, Typeface.NORMAL);
            holder.checkIcon.setImageBitmap(null);
            holder.title.setAlpha(0.7f);
        }
        // The listener captures the position at bind time; notifyDataSetChanged rebinds every row,
        // so the listeners are refreshed after each tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
                userSelected = true;
                lastClickedPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }
}
