// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp, a library no registry serves for
// the support library): one list made of sections, each its header and then its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (StatelessSection section : sections) {
            // Each section here always counts one header row and is always shown. In the library a
            // section may have no header, may add a footer, and counts nothing while hidden.
            total += 1 + section.getContentItemsTotal();
        }
        return total;
    }

    /**
     * Twice the section's index, plus one for an item: each section inflates its own layouts.
     */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int size = 1 + sections.get(i).getContentItemsTotal();
            if (position < size) {
                return 2 * i + (position == 0 ? 0 : 1);
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % 2 == 0) {
            return section.getHeaderViewHolder(inflater.inflate(section.headerResourceId, parent, false));
        }
        return section.getItemViewHolder(inflater.inflate(section.itemResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : sections) {
            int size = 1 + section.getContentItemsTotal();
            if (position < size) {
                if (position == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - 1);
                }
                return;
            }
            position -= size;
        }
    }
}
